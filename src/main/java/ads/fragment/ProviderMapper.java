/*
 * Function that ignores its argument and returns the provider from the bound fragment's
 * toolBarStyle, read at each apply, so every input maps to the same current value.
 */
package ads.fragment;

import app.ui.screen.ToolBarFragment;

import java8.util.function.Function;

public final class ProviderMapper implements Function {
    public final ProductOfferingFragment fragment;

    public ProviderMapper(ProductOfferingFragment productOfferingFragment) {
        this.fragment = productOfferingFragment;
    }

    @Override
    public final Object apply(Object obj) {
        ToolBarFragment toolBarFragment = this.fragment;
        return toolBarFragment.toolBarStyle.getProvider();
    }
}
