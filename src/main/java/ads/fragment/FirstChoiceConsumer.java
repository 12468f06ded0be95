package ads.fragment;

import app.core.player.presenter.AdPresenter;

import i.a.i0.d_2;

/**
 * The viewer takes the first choice: the opt-in ad plays.
 */
public final class FirstChoiceConsumer implements d_2<Object> {
    public static final FirstChoiceConsumer INSTANCE = new FirstChoiceConsumer();

    @Override
    public void accept(Object presenter) {
        ((AdPresenter) presenter).play();
    }
}
