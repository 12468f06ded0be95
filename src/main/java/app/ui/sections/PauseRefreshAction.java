package app.ui.sections;

import app.ui.screen.SectionCallback;

import i.a.i0.d_2;

/**
 * Tells the host (a SectionCallback) that the screen is pausing.
 */
public final class PauseRefreshAction implements d_2 {
    public static final PauseRefreshAction INSTANCE = new PauseRefreshAction();

    @Override
    public final void accept(Object callback) {
        ((SectionCallback) callback).onShowConnecting();
    }
}
