/*
 * Shared stateless instance that starts playback on the presenter it is given. The argument must
 * be an AdPresenter or the cast throws.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Consumer;

/**
 * The viewer takes the first choice: the opt-in ad plays.
 */
public final class FirstChoiceConsumer implements Consumer<Object> {
    public static final FirstChoiceConsumer INSTANCE = new FirstChoiceConsumer();

    @Override
    public void accept(Object presenter) {
        ((AdPresenter) presenter).play();
    }
}
