// Stand-in for the app store's billing flow: there is no store, so the purchase is refused and nothing is bought.
package app.billing;

import e.n.b.o_2;
import f.b.a.a.e_2;
import java8.util.function.Consumer;

import timber.log.Timber;

public final class LaunchBillingFlowConsumer implements Consumer<Object> {
    final o_2 activity;
    final e_2 skuDetails;

    public LaunchBillingFlowConsumer(o_2 activity, e_2 skuDetails) {
        this.activity = activity;
        this.skuDetails = skuDetails;
    }

    @Override
    public void accept(Object billingClient) {
        Timber.w("Billing flow refused: no app store");
    }
}
