// Stand-in for the video player: the default bodies of ExoPlayer's Player.Listener under their obfuscated names; all do nothing.
package f.i.b.b;

import com.google.android.exoplayer2.PlaybackException;

import java.util.List;

public final class i2 {
    public static void a(h2.d_2 l, h2.b commands) {}
    public static void b(h2.d_2 l, f.i.b.b.k3.d_2 cueGroup) {}
    public static void c(h2.d_2 l, List cues) {}
    public static void d(h2.d_2 l, m1 deviceInfo) {}
    public static void e(h2.d_2 l, int volume, boolean muted) {}
    public static void f(h2.d_2 l, h2 player, h2.c events) {}
    public static void g(h2.d_2 l, boolean loading) {}
    public static void h(h2.d_2 l, boolean isPlaying) {}
    public static void i(h2.d_2 l, boolean loading) {}
    public static void j(h2.d_2 l, x1 mediaItem, int reason) {}
    public static void k(h2.d_2 l, y1 mediaMetadata) {}
    public static void l(h2.d_2 l, f.i.b.b.h3.a metadata) {}
    public static void m(h2.d_2 l, boolean playWhenReady, int reason) {}
    public static void n(h2.d_2 l, g2 playbackParameters) {}
    public static void o(h2.d_2 l, int state) {}
    public static void p(h2.d_2 l, int reason) {}
    public static void q(h2.d_2 l, PlaybackException error) {}
    public static void r(h2.d_2 l, PlaybackException error) {}
    public static void t(h2.d_2 l, int reason) {}
    public static void u(h2.d_2 l, h2.e_2 oldPosition, h2.e_2 newPosition, int reason) {}
    public static void v(h2.d_2 l) {}
    public static void w(h2.d_2 l, int repeatMode) {}
    public static void x(h2.d_2 l) {}
    public static void y(h2.d_2 l, boolean shuffleModeEnabled) {}
    public static void z(h2.d_2 l, boolean skipSilenceEnabled) {}
    public static void A(h2.d_2 l, int width, int height) {}
    public static void B(h2.d_2 l, x2 timeline, int reason) {}
    public static void C(h2.d_2 l, y2 tracks) {}
    public static void D(h2.d_2 l, f.i.b.b.p3.y videoSize) {}
    public static void E(h2.d_2 l, float volume) {}
}
