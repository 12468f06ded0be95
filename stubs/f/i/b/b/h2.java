// Stand-in for the video player: ExoPlayer's Player interface under its obfuscated name (nested d_2 = Player.Listener, whose methods all default to nothing).
package f.i.b.b;

import com.google.android.exoplayer2.PlaybackException;

import java.util.List;

public interface h2 {
    long getCurrentPosition();

    long getDuration();

    // getPlaybackState: 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED
    int f();

    // getPlayWhenReady
    boolean l();

    // setPlayWhenReady
    void x(boolean playWhenReady);

    // prepare
    void e();

    // stop
    void e0();

    // seekTo(positionMs)
    void Y(long positionMs);

    // seekTo(windowIndex, positionMs)
    void i(int windowIndex, long positionMs);

    final class b {
    }

    final class c {
    }

    final class e_2 {
    }

    interface d_2 {
        default void A(int reason) {}
        default void B(boolean loading) {}
        default void C(int reason) {}
        default void E(y2 tracks) {}
        default void F(boolean loading) {}
        default void G() {}
        default void H() {}
        default void I(PlaybackException error) {}
        default void J(b commands) {}
        default void L(x2 timeline, int reason) {}
        default void M(float volume) {}
        default void O(int state) {}
        default void Q(m1 deviceInfo) {}
        default void S(y1 mediaMetadata) {}
        default void T(boolean shuffleModeEnabled) {}
        default void U(h2 player, c events) {}
        default void X(int volume, boolean muted) {}
        default void Y(boolean playWhenReady, int state) {}
        default void a0(int repeatMode) {}
        default void b0() {}
        default void c0(x1 mediaItem, int reason) {}
        default void g(f.i.b.b.k3.d_2 cueGroup) {}
        default void g0(boolean playWhenReady, int reason) {}
        default void i0(int width, int height) {}
        default void j(f.i.b.b.h3.a metadata) {}
        default void j0(g2 playbackParameters) {}
        default void m0(PlaybackException error) {}
        default void n(boolean skipSilenceEnabled) {}
        default void p(List cues) {}
        default void p0(boolean isPlaying) {}
        default void v(f.i.b.b.p3.y videoSize) {}
        default void z(e_2 oldPosition, e_2 newPosition, int reason) {}
    }
}
