/*
 * Owns a billing manager, an owned-product list that starts empty, and the pending purchase.
 * purchase clears the pending item and reports an error with the SKU's string form.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

import app.core.commerce.ItemModel;
import app.core.model.interactive.Product;
import app.util.PurchaseCallback;

import java8.util.Optional;

/**
 * In-app purchases through the billing client. The client answers unpaid: nothing is bought, no
 * product is owned.
 */
public class PurchaseManager {
    public final GoogleBillingManager billingManager = new GoogleBillingManager();
    public final List<Product> ownedProducts = new ArrayList<>();
    public Optional<ItemModel> pendingPurchase = Optional.ofNullable(null);

    /**
     * With no billing client the purchase cannot start: the pending item is dropped and the
     * caller's PurchaseCallback hears the error.
     */
    public void purchase(Object sku, ItemModel item, Object resultHandler) {
        pendingPurchase = Optional.ofNullable(null);
        // Handlers of other types get no answer at all. A null sku reaches the callback as the
        // string "null", via String.valueOf.
        if (resultHandler instanceof PurchaseCallback) {
            ((PurchaseCallback) resultHandler).onPurchaseError(String.valueOf(sku));
        }
    }
}
