// Stand-in for the video player: ExoPlayer's SimpleExoPlayer under its obfuscated name; every call goes to its o1.
package f.i.b.b;

import com.google.android.exoplayer2.util.ConditionVariable;

public class t2 implements n1 {
    public final ConditionVariable c = new ConditionVariable();
    public final o1 b;

    public t2(n1.b builder) {
        b = new o1(builder);
    }

    @Override
    public long getCurrentPosition() {
        return b.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return b.getDuration();
    }

    @Override
    public int f() {
        return b.f();
    }

    @Override
    public boolean l() {
        return b.l();
    }

    @Override
    public void x(boolean playWhenReady) {
        b.x(playWhenReady);
    }

    @Override
    public void e() {
        b.e();
    }

    @Override
    public void e0() {
        b.e0();
    }

    @Override
    public void Y(long positionMs) {
        b.Y(positionMs);
    }

    @Override
    public void i(int windowIndex, long positionMs) {
        b.i(windowIndex, positionMs);
    }
}
