// Stand-in for the video player: ExoPlayer's AudioFocusManager; g = volume multiplier.
package com.google.android.exoplayer2;

public final class AudioFocusManager {
    public float g = 1F;
}
