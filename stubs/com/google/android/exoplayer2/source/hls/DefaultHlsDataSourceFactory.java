// Stand-in for the video player: ExoPlayer's DefaultHlsDataSourceFactory.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultHlsDataSourceFactory implements HlsDataSourceFactory {
    public DefaultHlsDataSourceFactory(DataSource.Factory dataSourceFactory) {
    }
}
