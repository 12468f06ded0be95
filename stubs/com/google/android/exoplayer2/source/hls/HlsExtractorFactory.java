// Stand-in for the video player: ExoPlayer's HlsExtractorFactory.
package com.google.android.exoplayer2.source.hls;

public interface HlsExtractorFactory {
}
