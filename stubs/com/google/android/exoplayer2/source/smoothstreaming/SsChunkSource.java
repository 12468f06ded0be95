// Stand-in for the video player: ExoPlayer's SsChunkSource and its Factory.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {
    interface Factory {
    }
}
