package app.playback.drm;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

/**
 * Hears DRM session events of the content player (none are acted on).
 */
public class DrmListener implements DrmSessionEventListener {
}
