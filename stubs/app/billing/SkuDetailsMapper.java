// Stand-in for the app store's billing: maps what the billing manager found for a SKU to its SkuDetails (nothing is found here).
package app.billing;

import f.b.a.a.e_2;
import java8.util.function.Function;

public final class SkuDetailsMapper implements Function<Object, e_2> {
    final GoogleBillingManager billingManager;

    public SkuDetailsMapper(GoogleBillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public e_2 apply(Object found) {
        return found instanceof e_2 ? (e_2) found : null;
    }
}
