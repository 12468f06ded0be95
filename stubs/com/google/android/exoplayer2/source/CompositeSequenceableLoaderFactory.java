// Stand-in for the video player: ExoPlayer's CompositeSequenceableLoaderFactory.
package com.google.android.exoplayer2.source;

public interface CompositeSequenceableLoaderFactory {
}
