// Stand-in for the video player: ExoPlayer's DefaultTrackSelector under its obfuscated name: a holder of its Parameters (d_2), changed through the builder d_2.a.
package f.i.b.b.l3;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import f.i.b.b.j3.t0;

public class p_2 extends u {
    public final Object d = new Object();
    public d_2 h = new d_2(new SparseBooleanArray(), new SparseArray<>(), new String[0]);

    public p_2(Context context, n_2.b trackSelectionFactory) {
    }

    // buildUponParameters
    public d_2.a g() {
        synchronized (d) {
            return new d_2.a(h);
        }
    }

    // setParameters
    public void n(d_2.a builder) {
        synchronized (d) {
            h = new d_2(builder.disabled, builder.overrides, builder.audioLanguages);
        }
    }

    // Parameters: a0 = renderer disabled flags
    public static final class d_2 {
        public final SparseBooleanArray a0;
        public final SparseArray<e_2> overrides;
        public final String[] audioLanguages;

        d_2(SparseBooleanArray disabled, SparseArray<e_2> overrides, String[] audioLanguages) {
            a0 = disabled;
            this.overrides = overrides;
            this.audioLanguages = audioLanguages;
        }

        public static final class a {
            final SparseBooleanArray disabled;
            final SparseArray<e_2> overrides;
            String[] audioLanguages;

            a(d_2 parameters) {
                disabled = parameters.a0.clone();
                overrides = parameters.overrides.clone();
                audioLanguages = parameters.audioLanguages;
            }

            // setRendererDisabled
            public void j(int rendererIndex, boolean disabled) {
                this.disabled.put(rendererIndex, disabled);
            }

            // setSelectionOverride
            public void k(int rendererIndex, t0 groups, e_2 override) {
                overrides.put(rendererIndex, override);
            }

            // clearSelectionOverrides
            public void h(int rendererIndex) {
                overrides.remove(rendererIndex);
            }

            // setPreferredAudioLanguages
            public void c(String[] languages) {
                audioLanguages = languages;
            }
        }
    }

    // SelectionOverride
    public static final class e_2 {
        public final int a;
        public final int[] b;

        public e_2(int groupIndex, int... tracks) {
            a = groupIndex;
            b = tracks;
        }
    }
}
