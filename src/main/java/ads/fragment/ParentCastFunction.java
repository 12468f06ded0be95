package ads.fragment;

import androidx.fragment.app.Fragment;

import i.a.i0.g_2;

/**
 * Maps a fragment to its parent fragment.
 */
public final class ParentCastFunction implements g_2<Object, Fragment> {
    public static final ParentCastFunction INSTANCE = new ParentCastFunction();

    @Override
    public Fragment apply(Object fragment) {
        return ((Fragment) fragment).getParentFragment();
    }
}
