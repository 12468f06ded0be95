/*
 * Ad-screen contract layered on the session Presenter and BaseAdPresenter. It adds ad playback
 * control, event tracking, the click URL, and the ad count and position.
 */
package app.core.player.presenter;

import app.playback.fragment.callback.VideoPlaybackCallbacks;
import app.ui.presenter.BaseAdPresenter;

/**
 * The session presenter as the ad screens see it: the current ad cue and its playback.
 */
public interface AdPresenter extends Presenter, BaseAdPresenter {
    /**
     * Overloads Presenter.setCallbacks. An argument with static type AdCallbacks binds here; any
     * other VideoPlaybackCallbacks binds to the inherited method.
     */
    void setCallbacks(AdCallbacks callbacks);

    String getClickUrl();

    int getAdCount();

    int getAdPosition();

    void play();

    void pause();

    void resume();

    void trackEvent(String event);

    void onImpression();

    /** Leaves the ad and goes back to the content. */
    void reset();

    /**
     * Setter matching Presenter.getState.
     */
    void setState(int state);

    /** What an ad screen hears from the presenter (a subtype, so a null argument picks this one). */
    interface AdCallbacks extends VideoPlaybackCallbacks {
    }
}
