/*
 * A stateless Function that maps a Fragment to its root view, shared through INSTANCE in Optional
 * chains.
 */
package app.listing.pager;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

public final class FragmentViewMapper implements Function {
    public static final FragmentViewMapper INSTANCE = new FragmentViewMapper();

    @Override
    public final Object apply(Object obj) {
        return ((Fragment) obj).getView();
    }
}
