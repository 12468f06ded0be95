/*
 * Predicate that passes only PositionedItemList instances, so the ItemCaster cast after it cannot
 * fail; null is rejected.
 */
package app.search;

import app.core.ui.list.PositionedItemList;

import java8.util.function.Predicate;

public final class SearchItemFilter implements Predicate {
    public static final SearchItemFilter INSTANCE;

    static {
        INSTANCE = new SearchItemFilter();
    }

    public final boolean test(Object list) {
        return list instanceof PositionedItemList;
    }
}
