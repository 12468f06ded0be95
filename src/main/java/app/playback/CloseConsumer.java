/*
 * Stateless consumer that casts each accepted object to a Presenter and closes it; callers share
 * the single INSTANCE.
 */
package app.playback;

import app.core.player.presenter.Presenter;

import java8.util.function.Consumer;

public final class CloseConsumer implements Consumer {
    public static final CloseConsumer INSTANCE = new CloseConsumer();

    @Override
    public final void accept(Object object) {
        ((Presenter) object).close();
    }

}
