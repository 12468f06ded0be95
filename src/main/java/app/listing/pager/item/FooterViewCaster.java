/*
 * Casts a PagedItemList to PositionedItemList; ListingFragment.onLoadMore applies it after
 * FooterViewFilter, so the cast there cannot fail.
 */
package app.listing.pager.item;

import app.ui.list.PagedItemList;
import app.core.ui.list.PositionedItemList;

import java8.util.function.Function;

public final class FooterViewCaster implements Function {

    public static final FooterViewCaster instance = new FooterViewCaster();

    @Override
    public final Object apply(Object o) {
        PagedItemList adapter = (PagedItemList) o;
        return (PositionedItemList) adapter;
    }
}
