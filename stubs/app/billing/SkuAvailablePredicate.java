// Stand-in for the app store's billing: a SKU is on sale only if the billing manager lists it (none unless a test adds one).
package app.billing;

import java8.util.function.Predicate;

public final class SkuAvailablePredicate implements Predicate<String> {
    final GoogleBillingManager billingManager;

    public SkuAvailablePredicate(GoogleBillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public boolean test(String sku) {
        return billingManager.availableSkus.contains(sku);
    }
}
