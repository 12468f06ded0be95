/*
 * Supplies Ss media sources with the config's DRM session manager for every media item. The field
 * is read on each get, so a manager assigned to the config later is the one sources receive.
 */
package app.player.video;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/**
 * DRM sessions of Ss sources: the config's session manager.
 */
public class SsDrmProvider implements DrmSessionManagerProvider {
    public final MediaSourceConfig config;

    public SsDrmProvider(MediaSourceConfig config) {
        this.config = config;
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        return config.drmSessionManager;
    }
}
