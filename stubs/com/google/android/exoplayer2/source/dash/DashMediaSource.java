// Stand-in for the video player: ExoPlayer's DashMediaSource and its Factory: holders, nothing is loaded.
package com.google.android.exoplayer2.source.dash;

import f.i.b.b.x1;

public final class DashMediaSource extends f.i.b.b.j3.p_2 {
    public DashMediaSource(x1 mediaItem, Object manifest, f.i.b.b.n3.o_2.a manifestDataSourceFactory,
                           f.i.b.b.n3.d0.a manifestParser, f.i.b.b.j3.x0.e_2.a chunkSourceFactory, f.i.b.b.j3.u loaderFactory,
                           f.i.b.b.e3.w drmSessionManager, f.i.b.b.n3.b0 loadErrorPolicy, long fallbackTargetLiveOffsetMs,
                           Object unused) {
        super(mediaItem);
    }

    public static final class Factory {
        public f.i.b.b.j3.x0.e_2.a a;
        public f.i.b.b.n3.o_2.a b;
        public f.i.b.b.e3.x c = new f.i.b.b.e3.r();
        public f.i.b.b.j3.u d = new f.i.b.b.j3.u();
        public f.i.b.b.n3.b0 e = new f.i.b.b.n3.w();
        public long f = 30000L;

        public Factory(f.i.b.b.j3.x0.e_2.a chunkSourceFactory, f.i.b.b.n3.o_2.a manifestDataSourceFactory) {
            a = chunkSourceFactory;
            b = manifestDataSourceFactory;
        }
    }
}
