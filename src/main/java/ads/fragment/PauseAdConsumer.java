package ads.fragment;

import app.core.player.presenter.AdPresenter;

import i.a.i0.d_2;

public final class PauseAdConsumer implements d_2<Object> {
    public static final PauseAdConsumer INSTANCE = new PauseAdConsumer();

    @Override
    public void accept(Object presenter) {
        ((AdPresenter) presenter).pause();
    }
}
