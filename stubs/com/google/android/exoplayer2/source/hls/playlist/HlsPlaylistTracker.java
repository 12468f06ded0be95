// Stand-in for the video player: ExoPlayer's HlsPlaylistTracker and its Factory.
package com.google.android.exoplayer2.source.hls.playlist;

public interface HlsPlaylistTracker {
    interface Factory {
    }
}
