// Stand-in for the video player: ExoPlayer's MediaSource; it loads nothing and tells its media item.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
