// Stand-in for the video player: ExoPlayer's DashMediaSource and its Factory: holders, nothing is loaded.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * Only the media item is kept and every other argument is ignored, so no manifest is fetched or
 * parsed, unlike ExoPlayer's DashMediaSource, which loads its manifest when prepared.
 */
public final class DashMediaSource extends BaseMediaSource {
    public DashMediaSource(MediaItem mediaItem, Object manifest, DataSource.Factory manifestDataSourceFactory,
                           ParsingLoadable.Parser manifestParser, DashChunkSource.Factory chunkSourceFactory,
                           CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
                           DrmSessionManager drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
                           long fallbackTargetLiveOffsetMs, Object unused) {
        super(mediaItem);
    }

    public static final class Factory {
        public DashChunkSource.Factory chunkSourceFactory;
        public DataSource.Factory manifestDataSourceFactory;
        public DrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        public CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = new DefaultCompositeSequenceableLoaderFactory();
        public LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        public long fallbackTargetLiveOffsetMs = 30000L;

        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }
    }
}
