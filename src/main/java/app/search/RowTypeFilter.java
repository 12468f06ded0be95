/*
 * Predicate that passes only LoadingRow instances; null fails instanceof and is rejected.
 */
package app.search;

import app.core.ui.row.LoadingRow;

import java8.util.function.Predicate;

public final class RowTypeFilter implements Predicate {
    public static final RowTypeFilter INSTANCE;

    static {
        INSTANCE = new RowTypeFilter();
    }

    public final boolean test(Object row) {
        return row instanceof LoadingRow;
    }
}
