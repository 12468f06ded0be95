// Stand-in for the video player: ExoPlayer's DefaultDrmSessionManagerProvider.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.MediaItem;

public final class DefaultDrmSessionManagerProvider implements DrmSessionManagerProvider {
    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        return new DrmSessionManager();
    }
}
