package app.playback.drm;

/**
 * Hears DRM session events of the content player (none are acted on).
 */
public class DrmListener implements f.i.b.b.e3.u {
}
