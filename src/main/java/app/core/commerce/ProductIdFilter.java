/*
 * A predicate that passes products whose id is not in the owned set.
 */
package app.core.commerce;

import java.util.Set;

import app.core.model.interactive.Product;

import java8.util.function.Predicate;

/**
 * Products not owned yet.
 */
public final class ProductIdFilter implements Predicate<Object> {
    public final Set<String> ownedIds;

    public ProductIdFilter(Set<String> ownedIds) {
        this.ownedIds = ownedIds;
    }

    @Override
    public boolean test(Object product) {
        // Anything other than a Product throws ClassCastException; the set is held by reference,
        // so later changes to it apply to later tests.
        return !ownedIds.contains(((Product) product).getProductId());
    }
}
