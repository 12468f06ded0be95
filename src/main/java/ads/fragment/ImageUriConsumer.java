/*
 * Makes a tap on the ad's content view, or on the fragment's root view when there is no content
 * view, call requestAd.
 */
package ads.fragment;

import android.view.View;

import java8.util.function.Consumer;

/**
 * A tap on the ad opens its click-through.
 */
public final class ImageUriConsumer implements Consumer<Object> {
    public final AdFragment fragment;

    public ImageUriConsumer(AdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object uri) {
        View view = fragment.contentView != null ? fragment.contentView : fragment.getView();
        // Both views can be null before the layout exists, and then no listener is set.
        if (view != null) {
            view.setOnClickListener(v -> fragment.requestAd());
        }
    }
}
