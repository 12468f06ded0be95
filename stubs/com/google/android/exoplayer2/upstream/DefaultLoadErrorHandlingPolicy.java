// Stand-in for the video player: ExoPlayer's DefaultLoadErrorHandlingPolicy.
package com.google.android.exoplayer2.upstream;

public final class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {
    public DefaultLoadErrorHandlingPolicy() {
    }

    /**
     * The retry count is ignored here.
     */
    public DefaultLoadErrorHandlingPolicy(int minimumLoadableRetryCount) {
    }
}
