package ads.fragment;

import app.core.player.presenter.AdStatus;

import i.a.i0.d_2;

public final class ContentUpdateConsumer implements d_2<Object> {
    public final ProductOfferingFragment fragment;

    public ContentUpdateConsumer(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object presenter) {
        fragment.content = ((AdStatus) presenter).getCueContent();
    }
}
