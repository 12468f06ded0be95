// Stand-in for the video player: ExoPlayer's ExoPlayer interface and its Builder (b) under their obfuscated names.
package f.i.b.b;

import android.content.Context;

import java.util.function.Supplier;

public interface n1 extends h2 {
    final class b {
        // buildCalled
        public boolean t;
        // track selector supplier
        public Supplier<f.i.b.b.l3.p_2> e;
        // bandwidth meter supplier
        public Supplier<f.i.b.b.n3.s> g;

        public b(Context context) {
        }
    }
}
