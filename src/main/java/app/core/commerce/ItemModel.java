/*
 * Ties a product to the item it unlocks, with a LiveData progress value that observers follow and
 * a tracker for the start of the purchase.
 */
package app.core.commerce;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.core.model.interactive.Product;
import app.model.ContentPage;

import timber.log.Timber;

/** A purchase in progress: the product, the item it unlocks and the progress of the purchase. */
public class ItemModel {
    public final Product product;
    /** The item the purchase is for; null when there is none. */
    public final ContentPage value;
    /** Progress of the purchase in percent, set by the purchase flow. */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    /**
     * An inner class, so each tracker reads its own model's product.
     */
    public final Tracker tracker = new Tracker();

    public ItemModel(Product product, ContentPage value) {
        this.product = product;
        this.value = value;
    }

    /** Records that a purchase was started, and from where. */
    public final class Tracker {
        public void track(LifecycleOwner owner, Object source) {
            // Only a debug log line is written; nothing is stored.
            Timber.d("purchase %s started from %s", product.getProductId(), source);
        }
    }
}
