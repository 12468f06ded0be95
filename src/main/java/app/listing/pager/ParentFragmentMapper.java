/*
 * A raw-typed shared function that maps a fragment to its parent fragment, which is null for a
 * fragment attached directly to an activity.
 */
package app.listing.pager;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

public final class ParentFragmentMapper implements Function {

    public static final ParentFragmentMapper instance = new ParentFragmentMapper();

    @Override
    public final Object apply(Object o) {
        // A non-Fragment input throws ClassCastException at this cast.
        Fragment fragment = (Fragment) o;
        return fragment.getParentFragment();
    }
}
