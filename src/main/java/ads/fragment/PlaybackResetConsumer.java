/*
 * A shared Consumer: each call casts its argument to an AdPresenter, calls reset() on it and then
 * sets its state to 1.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Consumer;

public final class PlaybackResetConsumer implements Consumer {
    PlaybackResetConsumer() {
    }

    public final void accept(Object obj) {
        AdPresenter presenter = (AdPresenter) obj;
        int defaultOptions = VideoFragment.DEFAULT_VALUE;
        presenter.reset();
        presenter.setState(1);
    }

    public static final PlaybackResetConsumer INSTANCE = new PlaybackResetConsumer();

}
