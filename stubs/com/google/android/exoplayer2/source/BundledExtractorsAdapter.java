// Stand-in for the video player: ExoPlayer's BundledExtractorsAdapter; extracts nothing.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class BundledExtractorsAdapter implements ProgressiveMediaExtractor {
    public BundledExtractorsAdapter(ExtractorsFactory extractorsFactory) {
    }
}
