// Stand-in for the video player: ExoPlayer's DataSource and its Factory; nothing is read.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
