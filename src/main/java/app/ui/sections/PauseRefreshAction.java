/*
 * A shared, stateless consumer for hosts that should show their connecting state.
 */
package app.ui.sections;

import app.ui.screen.SectionCallback;

import java8.util.function.Consumer;

/**
 * Tells the host (a SectionCallback) that the screen is pausing.
 */
public final class PauseRefreshAction implements Consumer {
    public static final PauseRefreshAction INSTANCE = new PauseRefreshAction();

    /**
     * The argument must be a SectionCallback; the call made on it is onShowConnecting.
     */
    @Override
    public final void accept(Object callback) {
        ((SectionCallback) callback).onShowConnecting();
    }
}
