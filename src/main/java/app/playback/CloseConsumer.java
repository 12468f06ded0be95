package app.playback;

import app.core.player.presenter.Presenter;

import i.a.i0.d_2;

public final class CloseConsumer implements d_2 {
    public static final CloseConsumer INSTANCE = new CloseConsumer();

    @Override
    public final void accept(Object object) {
        ((Presenter) object).close();
    }

}
