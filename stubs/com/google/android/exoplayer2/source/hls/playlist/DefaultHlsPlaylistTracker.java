// Stand-in for the video player: ExoPlayer's DefaultHlsPlaylistTracker and its FACTORY; tracks nothing.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class DefaultHlsPlaylistTracker implements HlsPlaylistTracker {
    /**
     * This FACTORY creates no tracker, unlike ExoPlayer's, which builds a
     * DefaultHlsPlaylistTracker from its arguments.
     */
    public static final HlsPlaylistTracker.Factory FACTORY = new HlsPlaylistTracker.Factory() {
    };

    public DefaultHlsPlaylistTracker(HlsDataSourceFactory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
                                     HlsPlaylistParserFactory playlistParserFactory) {
    }
}
