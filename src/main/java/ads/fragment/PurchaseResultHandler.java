/*
 * Relays the billing answer to the offer fragment. Progress is hidden first in both paths, then
 * the failed product id or the bought product is passed on.
 */
package ads.fragment;

import app.core.model.interactive.Product;
import app.util.PurchaseCallback;

/**
 * The billing answer to a purchase of the offer.
 */
public final class PurchaseResultHandler implements PurchaseCallback {
    public final ProductOfferingFragment fragment;
    public final Product product;

    public PurchaseResultHandler(ProductOfferingFragment fragment, Product product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public void onPurchaseError(String productId) {
        fragment.hideProgress();
        fragment.onPurchaseError(productId);
    }

    @Override
    public void onPurchaseCompleted() {
        fragment.hideProgress();
        fragment.onPurchaseCompleted(product);
    }
}
