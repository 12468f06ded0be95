package app.search;

import app.core.ui.list.PositionedItemList;

import i.a.i0.n_2;

public final class SearchItemFilter implements n_2 {
    public static final SearchItemFilter INSTANCE;

    static {
        INSTANCE = new SearchItemFilter();
    }

    /**
     * Keeps only PositionedItemList instances; null never passes, since instanceof is false for
     * null.
     */
    public final boolean test(Object list) {
        return list instanceof PositionedItemList;
    }
}
