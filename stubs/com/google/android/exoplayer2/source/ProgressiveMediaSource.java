// Stand-in for the video player: ExoPlayer's ProgressiveMediaSource: holds its media item, loads nothing.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class ProgressiveMediaSource extends BaseMediaSource {
    /**
     * Every argument but the media item is ignored, unlike ExoPlayer, which reads through them.
     */
    public ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                                  ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory,
                                  DrmSessionManager drmSessionManager, LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy,
                                  int continueLoadingCheckIntervalBytes, Object unused) {
        super(mediaItem);
    }
}
