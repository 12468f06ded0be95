/*
 * Billing callback: errors must be handled, while completion is optional because its default does
 * nothing.
 */
package app.util;

/**
 * The billing answer to a purchase.
 */
public interface PurchaseCallback {
    void onPurchaseError(String productId);

    default void onPurchaseCompleted() {
    }
}
