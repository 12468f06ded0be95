/*
 * Accepts an index below the data count of the fragment's adapter at the moment of the test, e.g.
 * with 4 items index 3 passes and 4 fails; negative indexes also pass.
 */
package app.playback;

import app.ui.favorite.BaseItemListFragment;

import java8.util.function.Predicate;

public final class IndexBelowCountFilter implements Predicate {
    public final ShowcaseVideoFragment fragment;

    @Override
    public final boolean test(Object obj) {
        BaseItemListFragment fragment = this.fragment;
        Integer num = (Integer) obj;
        return num.intValue() < fragment.adapter.getDataCount();
    }

    public IndexBelowCountFilter(ShowcaseVideoFragment showcaseVideoFragment) {
        this.fragment = showcaseVideoFragment;
    }
}
