/*
 * Shared stateless consumer that resumes the given AdPresenter. Other argument types make the cast
 * throw.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Consumer;

public final class ResumeAdConsumer implements Consumer<Object> {
    public static final ResumeAdConsumer INSTANCE = new ResumeAdConsumer();

    @Override
    public void accept(Object presenter) {
        ((AdPresenter) presenter).resume();
    }
}
