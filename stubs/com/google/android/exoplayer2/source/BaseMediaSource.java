// Stand-in for the video player: ExoPlayer's BaseMediaSource; holds its media item, loads nothing.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public abstract class BaseMediaSource implements MediaSource {
    final MediaItem mediaItem;

    /**
     * ExoPlayer's BaseMediaSource takes no media item.
     */
    protected BaseMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
