/*
 * Copies the session's cue content onto the offer fragment, overwriting any earlier value with
 * whatever getCueContent returns.
 */
package ads.fragment;

import app.core.player.presenter.AdStatus;

import java8.util.function.Consumer;

public final class ContentUpdateConsumer implements Consumer<Object> {
    public final ProductOfferingFragment fragment;

    public ContentUpdateConsumer(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object presenter) {
        fragment.content = ((AdStatus) presenter).getCueContent();
    }
}
