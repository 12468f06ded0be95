package app.player.video;

import com.codes.app.App;

/**
 * Where the content player's media sources read from, and which kind it built last.
 */
public class MediaSourceConfig {
    public static final f.i.b.b.n3.s bandwidthMeter = new f.i.b.b.n3.s.b(null).a();
    public final f.i.b.b.n3.o_2.a dataSourceFactory = new f.i.b.b.n3.u(App.instance, bandwidthMeter,
            App.instance.buildDataSourceFactory(bandwidthMeter));
    public f.i.b.b.e3.w drmSessionManager = new f.i.b.b.e3.w();
    public String streamType;
}
