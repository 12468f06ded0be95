/*
 * Returns the argument's parent fragment. This is null for a fragment attached directly to an
 * activity, and the argument must be a Fragment.
 */
package ads.fragment;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

/**
 * Maps a fragment to its parent fragment.
 */
public final class ParentCastFunction implements Function<Object, Fragment> {
    public static final ParentCastFunction INSTANCE = new ParentCastFunction();

    @Override
    public Fragment apply(Object fragment) {
        return ((Fragment) fragment).getParentFragment();
    }
}
