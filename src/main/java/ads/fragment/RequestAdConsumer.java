package ads.fragment;

import app.core.player.presenter.AdPresenter;
import app.util.navigation.Navigator;

import i.a.i0.d_2;

/**
 * Learn more: the ad pauses and its click-through opens.
 */
public final class RequestAdConsumer implements d_2<Object> {
    public final AdFragment fragment;

    public RequestAdConsumer(AdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object presenter) {
        AdPresenter adPresenter = (AdPresenter) presenter;
        adPresenter.trackEvent("click");
        adPresenter.pause();
        Navigator.openLink(adPresenter.getClickUrl());
    }
}
