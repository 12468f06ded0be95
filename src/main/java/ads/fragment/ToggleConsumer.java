/*
 * Stateless consumer behind AdFragment.handleSelectKey: a presenter reporting isPlaying is paused
 * and any other is resumed, so repeated select presses alternate between the two.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Consumer;

public final class ToggleConsumer implements Consumer {
    public static final ToggleConsumer INSTANCE = new ToggleConsumer();

    @Override
    public final void accept(Object obj) {
        AdPresenter adPresenter = (AdPresenter) obj;
        int code = AdFragment.DEFAULT_CODE;
        if (adPresenter.isPlaying()) {
            adPresenter.pause();
        } else {
            adPresenter.resume();
        }
    }
}
