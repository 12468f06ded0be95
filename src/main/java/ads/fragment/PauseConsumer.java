package ads.fragment;

import app.core.player.presenter.Presenter;

import i.a.i0.d_2;

/**
 * The video screen went away: the video pauses where it is.
 */
public final class PauseConsumer implements d_2<Object> {
    public static final PauseConsumer INSTANCE = new PauseConsumer();

    @Override
    public void accept(Object presenter) {
        ((Presenter) presenter).close();
    }
}
