/*
 * Bundles what the content player's media sources read from: a data source factory metered by one
 * bandwidth meter, and the DRM session manager that the Dash, Hls and Ss providers hand out.
 */
package app.player.video;

import com.codes.app.App;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Where the content player's media sources read from, and which kind it built last.
 */
public class MediaSourceConfig {
    /**
     * Static, so every config measures bandwidth with the same meter.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).build();
    public final DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(App.instance, bandwidthMeter,
            App.instance.buildDataSourceFactory(bandwidthMeter));
    public DrmSessionManager drmSessionManager = new DrmSessionManager();
    public String streamType;
}
