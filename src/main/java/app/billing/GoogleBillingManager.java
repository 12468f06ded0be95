package app.billing;

import java.util.ArrayList;
import java.util.List;

import i.a.s;

/**
 * The billing client of the app store, which is not available here: no SKU is on sale and there is
 * no client, so every purchase stays unpaid.
 */
public class GoogleBillingManager {
    public final List<String> availableSkus = new ArrayList<>();

    public s findSku(String sku) {
        return s.b;
    }

    public s getClient() {
        return s.b;
    }
}
