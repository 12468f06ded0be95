// Stand-in for the app store's billing: a SKU is on sale only if the billing manager lists it (none unless a test adds one).
package app.billing;

import i.a.i0.n_2;

public final class SkuAvailablePredicate implements n_2<String> {
    final GoogleBillingManager billingManager;

    public SkuAvailablePredicate(GoogleBillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public boolean test(String sku) {
        return billingManager.availableSkus.contains(sku);
    }
}
