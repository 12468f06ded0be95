package app.listing.pager.item;

import app.ui.list.PagedItemList;
import app.core.ui.list.PositionedItemList;

import i.a.i0.g_2;

public final class FooterViewCaster implements g_2 {

    public static final FooterViewCaster instance = new FooterViewCaster();

    @Override
    public final Object apply(Object o) {
        PagedItemList adapter = (PagedItemList) o;
        // In onLoadMore it runs after FooterViewFilter, so the cast cannot fail there.
        return (PositionedItemList) adapter;
    }
}
