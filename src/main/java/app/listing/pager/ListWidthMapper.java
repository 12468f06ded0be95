/*
 * Maps AdSettings to the item width plus four spacing units; e.g. width 200 and spacing 8 give
 * 232.
 */
package app.listing.pager;

import app.core.config.AdSettings;

import java8.util.function.Function;

public final class ListWidthMapper implements Function {

    public static final ListWidthMapper instance = new ListWidthMapper();

    @Override
    public final Object apply(Object o) {
        AdSettings settings = (AdSettings) o;
        return settings.getItemWidth() + 4 * settings.getSpacing();
    }
}
