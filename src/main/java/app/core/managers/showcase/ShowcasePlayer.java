/*
 * Wraps the presenter of one showcase; Showcases.getPlayer builds a new one on every call.
 */
package app.core.managers.showcase;

import app.core.player.presenter.Presenter;

/**
 * The player of one showcase.
 */
public class ShowcasePlayer {
    public final Presenter presenter;

    public ShowcasePlayer(Presenter presenter) {
        this.presenter = presenter;
    }

    public Presenter getPresenter() {
        return presenter;
    }
}
