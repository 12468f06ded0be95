package app.player.video;

/**
 * DRM sessions of Dash sources: the config's session manager.
 */
public class DashDrmProvider implements f.i.b.b.e3.x {
    public final MediaSourceConfig config;

    public DashDrmProvider(MediaSourceConfig config) {
        this.config = config;
    }

    @Override
    public f.i.b.b.e3.w a(f.i.b.b.x1 mediaItem) {
        return config.drmSessionManager;
    }
}
