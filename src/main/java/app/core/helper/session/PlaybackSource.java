/*
 * Wraps the presenter of one playback session, so that SessionManager can store it by session id.
 */
package app.core.helper.session;

import app.core.player.presenter.Presenter;

/**
 * One playback session: the presenter that plays it.
 */
public class PlaybackSource {
    public final Presenter presenter;

    public PlaybackSource(Presenter presenter) {
        this.presenter = presenter;
    }

    public Presenter getPresenter() {
        return presenter;
    }
}
