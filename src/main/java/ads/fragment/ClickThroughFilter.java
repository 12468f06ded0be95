package ads.fragment;

import app.core.player.presenter.AdPresenter;

import i.a.i0.n_2;

/**
 * An ad with no click-through of its own.
 */
public final class ClickThroughFilter implements n_2<Object> {
    public static final ClickThroughFilter INSTANCE = new ClickThroughFilter();

    @Override
    public boolean test(Object presenter) {
        return ((AdPresenter) presenter).getClickUrl() == null;
    }
}
