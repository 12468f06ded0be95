// Stand-in for the video player: ExoPlayer's HlsMediaSource and its Factory: holders, nothing is loaded.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;

import f.i.b.b.x1;

public final class HlsMediaSource extends f.i.b.b.j3.p_2 {
    public HlsMediaSource(x1 mediaItem, f.i.b.b.j3.y0.j_2 dataSourceFactory, f.i.b.b.j3.y0.k_2 extractorFactory,
                          f.i.b.b.j3.u loaderFactory, f.i.b.b.e3.w drmSessionManager, f.i.b.b.n3.b0 loadErrorPolicy,
                          f.i.b.b.j3.y0.u.d_2 playlistTracker, long elapsedRealTimeOffsetMs, boolean allowChunklessPreparation,
                          int metadataType, boolean useSessionKeys, Object unused) {
        super(mediaItem);
    }

    public static final class Factory {
        public f.i.b.b.j3.y0.j_2 a;
        public f.i.b.b.j3.y0.k_2 b_3 = new f.i.b.b.j3.y0.g_2(0, true);
        public f.i.b.b.j3.y0.u.j_2 c = new f.i.b.b.j3.y0.u.j_2();
        public HlsPlaylistTracker.a d = new f.i.b.b.j3.y0.u.b();
        public f.i.b.b.j3.u e = new f.i.b.b.j3.u();
        public f.i.b.b.e3.x f_4 = new f.i.b.b.e3.r();
        public f.i.b.b.n3.b0 g = new f.i.b.b.n3.w();
        public boolean h;
        public int i = 1;
        public long j = f.i.b.b.h1.TIME_UNSET;

        public Factory(f.i.b.b.n3.o_2.a dataSourceFactory) {
            a = new f.i.b.b.j3.y0.j_2(dataSourceFactory);
        }
    }
}
