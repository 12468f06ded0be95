/*
 * Keeps only PagedItemList adapters that also implement PositionedItemList, so
 * ListingFragment.onLoadMore can read a selected item without a ClassCastException.
 */
package app.listing.pager.item;

import app.ui.list.PagedItemList;
import app.core.ui.list.PositionedItemList;

import java8.util.function.Predicate;

public final class FooterViewFilter implements Predicate {

    public static final FooterViewFilter instance = new FooterViewFilter();

    @Override
    public final boolean test(Object o) {
        PagedItemList adapter = (PagedItemList) o;
        return adapter instanceof PositionedItemList;
    }
}
