// Stand-in for the video player: the bandwidth-meter supplier ExoPlayer's Builder takes, under its obfuscated name.
package f.i.b.b;

import java.util.function.Supplier;

public final class h_2 implements Supplier<f.i.b.b.n3.s> {
    final f.i.b.b.n3.s a;

    public h_2(f.i.b.b.n3.s meter) {
        a = meter;
    }

    @Override
    public f.i.b.b.n3.s get() {
        return a;
    }
}
