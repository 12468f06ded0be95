package app.listing.pager;

import androidx.fragment.app.Fragment;

import i.a.i0.g_2;

public final class ParentFragmentMapper implements g_2 {

    public static final ParentFragmentMapper instance = new ParentFragmentMapper();

    @Override
    public final Object apply(Object o) {
        // A non-Fragment input throws ClassCastException at this cast.
        Fragment fragment = (Fragment) o;
        return fragment.G;
    }
}
