/*
 * Predicate over fragments that is true for RowListFragment2, including subclasses, or
 * EpisodeSearchRowFragment. A null input gives false.
 */
package app.listing.pager;

import androidx.fragment.app.Fragment;

import app.search.EpisodeSearchRowFragment;

import java8.util.function.Predicate;

public final class RowFragmentPredicate implements Predicate {
    public static final RowFragmentPredicate INSTANCE = new RowFragmentPredicate();

    @Override
    public final boolean test(Object obj) {
        Fragment fragment = (Fragment) obj;
        return fragment instanceof RowListFragment2 || fragment instanceof EpisodeSearchRowFragment;
    }
}
