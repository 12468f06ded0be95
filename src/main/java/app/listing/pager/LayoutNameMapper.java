package app.listing.pager;

import app.core.managers.helpers.ColumnSettings;

import i.a.i0.g_2;
import i.a.s;

/**
 * A row layout's name.
 */
public final class LayoutNameMapper implements g_2<s<ColumnSettings.Layout>, String> {
    public static final LayoutNameMapper INSTANCE = new LayoutNameMapper();

    @Override
    public String apply(s<ColumnSettings.Layout> layout) {
        return layout.c().name;
    }
}
