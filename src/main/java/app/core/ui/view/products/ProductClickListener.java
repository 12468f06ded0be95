/*
 * Click listener that forwards a tapped view to its ProductsLayout for selection.
 */
package app.core.ui.view.products;

import android.view.View;

import com.codes.ui.view.custom.ProductsLayout;

/**
 * A tap on a product card selects it.
 */
public final class ProductClickListener implements View.OnClickListener {
    public final ProductsLayout layout;

    public ProductClickListener(ProductsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Passes the tapped card view itself, not a position, to the layout.
        layout.select(view);
    }
}
