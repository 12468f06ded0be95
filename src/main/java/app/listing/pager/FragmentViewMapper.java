package app.listing.pager;

import androidx.fragment.app.Fragment;

import i.a.i0.g_2;

/**
 * Stateless mapping function; its input must be a Fragment or the cast throws.
 */
public final class FragmentViewMapper implements g_2 {
    public static final FragmentViewMapper INSTANCE = new FragmentViewMapper();

    @Override
    public final Object apply(Object obj) {
        return ((Fragment) obj).getView();
    }
}
