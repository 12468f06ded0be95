// Stand-in for the video player: ExoPlayer's Tracks (2.18), a listener parameter type only.
package com.google.android.exoplayer2;

/**
 * Holds no track groups, unlike ExoPlayer's Tracks.
 */
public final class Tracks {
}
