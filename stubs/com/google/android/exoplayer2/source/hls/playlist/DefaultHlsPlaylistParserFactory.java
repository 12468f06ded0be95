// Stand-in for the video player: ExoPlayer's DefaultHlsPlaylistParserFactory.
package com.google.android.exoplayer2.source.hls.playlist;

public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
}
