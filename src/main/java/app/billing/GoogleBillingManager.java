/*
 * Both lookups return empty optionals and the SKU list starts empty, so callers must treat every
 * lookup as missing.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

/**
 * The billing client of the app store, which is not available here: no SKU is on sale and there is
 * no client, so every purchase stays unpaid.
 */
public class GoogleBillingManager {
    public final List<String> availableSkus = new ArrayList<>();

    public Optional findSku(String sku) {
        return Optional.empty();
    }

    public Optional getClient() {
        return Optional.empty();
    }
}
