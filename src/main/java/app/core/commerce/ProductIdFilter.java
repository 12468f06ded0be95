package app.core.commerce;

import java.util.Set;

import app.core.model.interactive.Product;

import i.a.i0.n_2;

/**
 * Products not owned yet.
 */
public final class ProductIdFilter implements n_2<Object> {
    public final Set<String> ownedIds;

    public ProductIdFilter(Set<String> ownedIds) {
        this.ownedIds = ownedIds;
    }

    @Override
    public boolean test(Object product) {
        return !ownedIds.contains(((Product) product).getProductId());
    }
}
