package ads.fragment;

import app.core.player.presenter.AdPresenter;

import i.a.i0.n_2;

public final class AdLoadedFilter implements n_2<Object> {
    public static final AdLoadedFilter INSTANCE = new AdLoadedFilter();

    @Override
    public boolean test(Object presenter) {
        return ((AdPresenter) presenter).getAdCount() > 0;
    }
}
