/*
 * Calls close on the presenter it receives. The argument must be a Presenter or the cast throws.
 */
package ads.fragment;

import app.core.player.presenter.Presenter;

import java8.util.function.Consumer;

/**
 * The video screen went away: the video pauses where it is.
 */
public final class PauseConsumer implements Consumer<Object> {
    public static final PauseConsumer INSTANCE = new PauseConsumer();

    @Override
    public void accept(Object presenter) {
        ((Presenter) presenter).close();
    }
}
