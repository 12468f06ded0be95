package ads.fragment;

import app.core.player.presenter.AdPresenter;

import i.a.i0.d_2;

public final class ToggleConsumer implements d_2 {
    public static final ToggleConsumer INSTANCE = new ToggleConsumer();

    /**
     * Pauses a playing presenter and resumes any other, so repeated presses alternate.
     */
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
