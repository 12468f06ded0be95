// Stand-in for the video player: ExoPlayer's HlsDataSourceFactory.
package com.google.android.exoplayer2.source.hls;

public interface HlsDataSourceFactory {
}
