// Stand-in for the video player: ExoPlayer's AudioFocusManager; only its volume multiplier.
package com.google.android.exoplayer2;

public final class AudioFocusManager {
    /**
     * Nothing in this stub lowers it from 1, while ExoPlayer's AudioFocusManager reduces it while
     * ducking.
     */
    public float volumeMultiplier = 1F;
}
