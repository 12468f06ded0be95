package app.listing.pager.item;

import app.ui.list.PagedItemList;
import app.core.ui.list.PositionedItemList;

import i.a.i0.n_2;

public final class FooterViewFilter implements n_2 {

    public static final FooterViewFilter instance = new FooterViewFilter();

    @Override
    public final boolean test(Object o) {
        PagedItemList adapter = (PagedItemList) o;
        // False for null too, so an empty adapter never reaches the cast.
        return adapter instanceof PositionedItemList;
    }
}
