// Stand-in for the video player: ExoPlayer's LoadErrorHandlingPolicy.
package com.google.android.exoplayer2.upstream;

public interface LoadErrorHandlingPolicy {
}
