/*
 * Starts a purchase when a dialog button is tapped. It wraps the product and the host's current
 * content item (null when there is none) in an ItemModel and records tracking with the host's view
 * lifecycle and tracking source. It then hands the item to the purchase manager together with a
 * PurchaseResultHandler.
 */
package ads.fragment;

import android.content.DialogInterface;

import app.core.commerce.ItemModel;
import app.billing.PurchaseManager;
import app.model.ContentItem;
import app.core.model.interactive.Product;

import timber.log.Timber;

import java8.util.Optional;

public final class BuyClickListener implements DialogInterface.OnClickListener {
    public final ProductOfferingFragment host;
    public final Product product;

    public BuyClickListener(ProductOfferingFragment productOfferingFragment, Product product) {
        this.host = productOfferingFragment;
        this.product = product;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ProductOfferingFragment productOfferingFragment = this.host;
        Product product = this.product;
        Timber.d("buyWithPaymentProfile");
        ItemModel itemModel = new ItemModel(product, (ContentItem) productOfferingFragment.currentContentItem().orElse(null));
        itemModel.tracker.track(productOfferingFragment.getViewLifecycleOwner(), productOfferingFragment.trackingSource);
        PurchaseManager purchaseManager = productOfferingFragment.purchaseManager;
        PurchaseResultHandler resultHandler = new PurchaseResultHandler(productOfferingFragment, product);
        // pendingPurchase is set before purchase is called, so it already holds this item when the
        // purchase starts and when the result handler runs.
        purchaseManager.pendingPurchase = Optional.of(itemModel);
        Product itemProduct = itemModel.product;
        purchaseManager.purchase(e.d0.a.d(itemProduct, itemProduct.getProductId(), null), itemModel, resultHandler);
    }
}
