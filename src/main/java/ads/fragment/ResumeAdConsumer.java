package ads.fragment;

import app.core.player.presenter.AdPresenter;

import i.a.i0.d_2;

public final class ResumeAdConsumer implements d_2<Object> {
    public static final ResumeAdConsumer INSTANCE = new ResumeAdConsumer();

    @Override
    public void accept(Object presenter) {
        ((AdPresenter) presenter).resume();
    }
}
