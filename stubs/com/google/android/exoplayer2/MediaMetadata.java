// Stand-in for the video player: ExoPlayer's MediaMetadata.
package com.google.android.exoplayer2;

public final class MediaMetadata {
    /**
     * Carries no fields, unlike ExoPlayer's MediaMetadata with its title, artist and artwork.
     */
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
