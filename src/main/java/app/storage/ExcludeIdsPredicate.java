package app.storage;

import app.model.ContentPage;

import i.a.i0.n_2;

import java.util.Set;

/**
 * Passes pages whose id is not in the set, so an empty set passes everything.
 */
public final class ExcludeIdsPredicate implements n_2 {
    public final Set idsToExclude;

    public ExcludeIdsPredicate(Set idsToExclude) {
        this.idsToExclude = idsToExclude;
    }

    @Override
    public final boolean test(
            Object o) {
        return !this.idsToExclude.contains(((ContentPage) o).getId());
    }
}
