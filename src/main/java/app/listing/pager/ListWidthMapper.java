package app.listing.pager;

import app.core.config.AdSettings;

import i.a.i0.g_2;

public final class ListWidthMapper implements g_2 {

    public static final ListWidthMapper instance = new ListWidthMapper();

    @Override
    public final Object apply(Object o) {
        AdSettings settings = (AdSettings) o;
        // Item width plus four spacings, e.g. 200 + 4*8 = 232.
        return settings.getItemWidth() + 4 * settings.getSpacing();
    }
}
