/*
 * Maps an Optional layout to its name through get; an empty Optional throws, so empty ones must be
 * filtered out beforehand.
 */
package app.listing.pager;

import app.core.managers.helpers.ColumnSettings;

import java8.util.function.Function;
import java8.util.Optional;

/**
 * A row layout's name.
 */
public final class LayoutNameMapper implements Function<Optional<ColumnSettings.Layout>, String> {
    public static final LayoutNameMapper INSTANCE = new LayoutNameMapper();

    @Override
    public String apply(Optional<ColumnSettings.Layout> layout) {
        return layout.get().name;
    }
}
