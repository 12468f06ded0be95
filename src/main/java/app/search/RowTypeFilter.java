package app.search;

import app.core.ui.row.LoadingRow;

import i.a.i0.n_2;

public final class RowTypeFilter implements n_2 {
    public static final RowTypeFilter INSTANCE;

    static {
        INSTANCE = new RowTypeFilter();
    }

    /**
     * Keeps only LoadingRow instances, so the loading consumers can cast without failing.
     */
    public final boolean test(Object row) {
        return row instanceof LoadingRow;
    }
}
