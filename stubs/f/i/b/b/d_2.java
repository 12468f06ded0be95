// Stand-in for the video player: the track-selector supplier ExoPlayer's Builder takes, under its obfuscated name.
package f.i.b.b;

import java.util.function.Supplier;

public final class d_2 implements Supplier<f.i.b.b.l3.p_2> {
    final f.i.b.b.l3.p_2 a;

    public d_2(f.i.b.b.l3.p_2 selector) {
        a = selector;
    }

    @Override
    public f.i.b.b.l3.p_2 get() {
        return a;
    }
}
