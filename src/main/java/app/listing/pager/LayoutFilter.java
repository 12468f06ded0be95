package app.listing.pager;

import app.core.managers.helpers.ColumnSettings;

import java8.util.function.Predicate;
import i.a.s;

/**
 * Keeps a row layout that is present.
 */
public final class LayoutFilter implements Predicate<s<ColumnSettings.Layout>> {
    public static final LayoutFilter INSTANCE = new LayoutFilter();

    @Override
    public boolean test(s<ColumnSettings.Layout> layout) {
        return layout != null && layout.e();
    }
}
