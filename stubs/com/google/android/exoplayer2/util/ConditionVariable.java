// Stand-in for the video player: ExoPlayer's ConditionVariable; blockUninterruptible returns at once.
package com.google.android.exoplayer2.util;

public final class ConditionVariable {
    /**
     * ExoPlayer's one blocks until open() is called.
     */
    public void blockUninterruptible() {
    }
}
