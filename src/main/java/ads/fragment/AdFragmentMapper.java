package ads.fragment;

import androidx.fragment.app.Fragment;

import i.a.i0.g_2;

public final class AdFragmentMapper implements g_2 {
    public static final AdFragmentMapper INSTANCE = new AdFragmentMapper();

    /**
     * Throws ClassCastException for any fragment that is not a PlaybackFragment. Filter with
     * AdFragmentFilter first.
     */
    @Override
    public final Object apply(Object obj) {
        Fragment fragment = (Fragment) obj;
        return (PlaybackFragment) fragment;
    }
}
