package ads.fragment;

import app.ui.presenter.ChoiceHandler;

import i.a.i0.d_2;

/**
 * Passes the stored index to selectChoice. The input must be a ChoiceHandler, or the cast throws.
 */
public final class ChoiceIndexConsumer implements d_2 {

    public final int choiceIndex;

    @Override
    public final void accept(Object handler) {
        int index = this.choiceIndex;
        int code = AdFragment.DEFAULT_CODE;
        ((ChoiceHandler) handler).selectChoice(index);
    }

    public ChoiceIndexConsumer(int index) {
        this.choiceIndex = index;
    }
}
