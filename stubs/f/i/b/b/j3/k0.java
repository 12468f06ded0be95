// Stand-in for the video player: ExoPlayer's ProgressiveMediaSource under its obfuscated name: holds its media item, loads nothing.
package f.i.b.b.j3;

import f.i.b.b.x1;

public final class k0 extends p_2 {
    public k0(x1 mediaItem, f.i.b.b.n3.o_2.a dataSourceFactory, l_2 extractorFactory, f.i.b.b.e3.w drmSessionManager,
              f.i.b.b.n3.b0 loadErrorPolicy, int continueLoadingCheckIntervalBytes, Object unused) {
        super(mediaItem);
    }
}
