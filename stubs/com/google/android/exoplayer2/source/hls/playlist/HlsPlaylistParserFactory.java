// Stand-in for the video player: ExoPlayer's HlsPlaylistParserFactory.
package com.google.android.exoplayer2.source.hls.playlist;

public interface HlsPlaylistParserFactory {
}
