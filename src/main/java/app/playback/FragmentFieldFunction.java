package app.playback;

import androidx.fragment.app.Fragment;

import i.a.i0.g_2;

public final class FragmentFieldFunction implements g_2 {
    public static final FragmentFieldFunction INSTANCE = new FragmentFieldFunction();

    @Override
    public final Object apply(Object object) {
        // Expects a Fragment and returns its K field as is.
        return ((Fragment) object).K;
    }
}
