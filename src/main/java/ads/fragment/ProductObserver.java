/*
 * Builds one ImageView per item passed in and appends it to the fragment's featured layout. The
 * same layout params object is shared by every view.
 */
package ads.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import app.model.ContentItem;

import java8.util.function.Consumer;

/**
 * Adds one featured item of the offer as an image.
 */
public final class ProductObserver implements Consumer<Object> {
    public final ProductOfferingFragment fragment;
    public final LinearLayout.LayoutParams layoutParams;
    public final List items;

    public ProductObserver(ProductOfferingFragment fragment, LinearLayout.LayoutParams layoutParams, List items) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
        this.items = items;
    }

    @Override
    public void accept(Object item) {
        ImageView view = new ImageView(fragment.featuredLayout.getContext());
        view.setLayoutParams(layoutParams);
        // The item title doubles as the view's accessibility description.
        view.setContentDescription(((ContentItem) item).getTitle());
        fragment.cueSource.loadUrl(((ContentItem) item).getImageUrl(), view);
        // Each call appends at the end, so images keep the order in which items arrive.
        fragment.featuredLayout.addView(view);
    }
}
