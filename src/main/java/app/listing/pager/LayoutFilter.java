package app.listing.pager;

import app.core.managers.helpers.ColumnSettings;

import i.a.i0.n_2;
import i.a.s;

/**
 * Keeps a row layout that is present.
 */
public final class LayoutFilter implements n_2<s<ColumnSettings.Layout>> {
    public static final LayoutFilter INSTANCE = new LayoutFilter();

    @Override
    public boolean test(s<ColumnSettings.Layout> layout) {
        return layout != null && layout.e();
    }
}
