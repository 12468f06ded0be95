// Stand-in for the video player: ExoPlayer's DashChunkSource and its Factory.
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {
    interface Factory {
    }
}
