// Stand-in for the app store's billing flow: there is no store, so the purchase is refused and nothing is bought.
package app.billing;

import androidx.fragment.app.FragmentActivity;
import f.b.a.a.e_2;
import java8.util.function.Consumer;

import timber.log.Timber;

public final class LaunchBillingFlowConsumer implements Consumer<Object> {
    final FragmentActivity activity;
    final e_2 skuDetails;

    public LaunchBillingFlowConsumer(FragmentActivity activity, e_2 skuDetails) {
        this.activity = activity;
        this.skuDetails = skuDetails;
    }

    @Override
    public void accept(Object billingClient) {
        Timber.w("Billing flow refused: no app store");
    }
}
