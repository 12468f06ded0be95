package ads.fragment;

import android.view.View;

import i.a.i0.d_2;

/**
 * A tap on the ad opens its click-through.
 */
public final class ImageUriConsumer implements d_2<Object> {
    public final AdFragment fragment;

    public ImageUriConsumer(AdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object uri) {
        View view = fragment.contentView != null ? fragment.contentView : fragment.getView();
        if (view != null) {
            view.setOnClickListener(v -> fragment.requestAd());
        }
    }
}
