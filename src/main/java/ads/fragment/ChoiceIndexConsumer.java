/*
 * Consumer that stores a choice index at construction and passes it to selectChoice on each
 * ChoiceHandler it receives, such as the presenter reached from ContainerItemListener.
 */
package ads.fragment;

import app.ui.presenter.ChoiceHandler;

import java8.util.function.Consumer;

public final class ChoiceIndexConsumer implements Consumer {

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
