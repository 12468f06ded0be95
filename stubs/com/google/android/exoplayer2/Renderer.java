// Stand-in for the video player: an ExoPlayer Renderer; it renders nothing and only tells its track type (2 video, 1 audio, 3 text).
package com.google.android.exoplayer2;

/**
 * A class here, while ExoPlayer's Renderer is an interface implemented by each renderer.
 */
public final class Renderer {
    public static final int MSG_SET_VOLUME = 2;

    final int trackType;

    public Renderer(int trackType) {
        this.trackType = trackType;
    }

    public int getTrackType() {
        return trackType;
    }
}
