/*
 * Predicate over ContentPage objects that passes a page only when its ID is absent from the set
 * given at construction; with an empty set every page passes.
 */
package app.storage;

import app.model.ContentPage;

import java8.util.function.Predicate;

import java.util.Set;

public final class ExcludeIdsPredicate implements Predicate {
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
