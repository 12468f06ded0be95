package ads.fragment;

import androidx.fragment.app.Fragment;

import i.a.i0.n_2;

public final class AdFragmentFilter implements n_2 {
    public static final AdFragmentFilter INSTANCE = new AdFragmentFilter();

    /**
     * Passes only PlaybackFragment instances. A null input gives false.
     */
    @Override
    public final boolean test(Object obj) {
        Fragment fragment = (Fragment) obj;
        return fragment instanceof PlaybackFragment;
    }
}
