/*
 * A shared stateless predicate that passes an Optional layout only when it is non-null and holds a
 * value, so a later name mapping can call get.
 */
package app.listing.pager;

import app.core.managers.helpers.ColumnSettings;

import java8.util.function.Predicate;
import java8.util.Optional;

/**
 * Keeps a row layout that is present.
 */
public final class LayoutFilter implements Predicate<Optional<ColumnSettings.Layout>> {
    public static final LayoutFilter INSTANCE = new LayoutFilter();

    @Override
    public boolean test(Optional<ColumnSettings.Layout> layout) {
        return layout != null && layout.isPresent();
    }
}
