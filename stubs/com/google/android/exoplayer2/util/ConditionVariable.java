// Stand-in for the video player: ExoPlayer's ConditionVariable; a() (blockUninterruptible) returns at once.
package com.google.android.exoplayer2.util;

public final class ConditionVariable {
    public void a() {
    }
}
