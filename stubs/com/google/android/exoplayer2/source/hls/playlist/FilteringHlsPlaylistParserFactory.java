// Stand-in for the video player: ExoPlayer's FilteringHlsPlaylistParserFactory.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;

public final class FilteringHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
    /**
     * Both arguments are ignored; ExoPlayer's factory filters by the keys.
     */
    public FilteringHlsPlaylistParserFactory(HlsPlaylistParserFactory hlsPlaylistParserFactory, List<?> streamKeys) {
    }
}
