package app.player.video;

/**
 * DRM sessions of Hls sources: the config's session manager.
 */
public class HlsDrmProvider implements f.i.b.b.e3.x {
    public final MediaSourceConfig config;

    public HlsDrmProvider(MediaSourceConfig config) {
        this.config = config;
    }

    @Override
    public f.i.b.b.e3.w a(f.i.b.b.x1 mediaItem) {
        return config.drmSessionManager;
    }
}
