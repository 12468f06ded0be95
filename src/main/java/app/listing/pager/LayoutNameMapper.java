package app.listing.pager;

import app.core.managers.helpers.ColumnSettings;

import java8.util.function.Function;
import i.a.s;

/**
 * A row layout's name.
 */
public final class LayoutNameMapper implements Function<s<ColumnSettings.Layout>, String> {
    public static final LayoutNameMapper INSTANCE = new LayoutNameMapper();

    @Override
    public String apply(s<ColumnSettings.Layout> layout) {
        return layout.c().name;
    }
}
