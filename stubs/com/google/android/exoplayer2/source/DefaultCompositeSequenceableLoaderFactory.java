// Stand-in for the video player: ExoPlayer's DefaultCompositeSequenceableLoaderFactory.
package com.google.android.exoplayer2.source;

public final class DefaultCompositeSequenceableLoaderFactory implements CompositeSequenceableLoaderFactory {
}
