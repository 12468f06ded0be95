// Stand-in for the video player: ExoPlayer's ExoPlayer interface and its Builder.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.function.Supplier;

public interface ExoPlayer extends Player {
    final class Builder {
        public boolean buildCalled;
        public Supplier<DefaultTrackSelector> trackSelectorSupplier;
        public Supplier<DefaultBandwidthMeter> bandwidthMeterSupplier;

        /**
         * The context is ignored and the Builder has no build method, unlike ExoPlayer's Builder.
         */
        public Builder(Context context) {
        }
    }
}
