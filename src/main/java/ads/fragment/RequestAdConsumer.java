/*
 * Acts on the AdPresenter given at call time, always in the order track, pause, open link.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;
import app.util.navigation.Navigator;

import java8.util.function.Consumer;

/**
 * Learn more: the ad pauses and its click-through opens.
 */
public final class RequestAdConsumer implements Consumer<Object> {
    public final AdFragment fragment;

    public RequestAdConsumer(AdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object presenter) {
        AdPresenter adPresenter = (AdPresenter) presenter;
        // The click event is recorded before anything else, so it is sent even when opening the
        // link goes wrong.
        adPresenter.trackEvent("click");
        adPresenter.pause();
        Navigator.openLink(adPresenter.getClickUrl());
    }
}
