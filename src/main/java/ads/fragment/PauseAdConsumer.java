/*
 * Shared stateless consumer that pauses the AdPresenter it is given. Any other type makes the cast
 * throw.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Consumer;

public final class PauseAdConsumer implements Consumer<Object> {
    public static final PauseAdConsumer INSTANCE = new PauseAdConsumer();

    @Override
    public void accept(Object presenter) {
        ((AdPresenter) presenter).pause();
    }
}
