/*
 * Consumer that casts its argument to a SectionCallback and calls its onRefresh.
 */
package app.ui.sections;

import app.ui.screen.SectionCallback;

import java8.util.function.Consumer;

/**
 * Tells the host (a SectionCallback) that the screen is showing again.
 */
public final class ResumeRefreshAction implements Consumer {
    /**
     * The consumer holds no state, so this one shared instance serves every caller.
     */
    public static final ResumeRefreshAction INSTANCE = new ResumeRefreshAction();

    @Override
    public final void accept(Object callback) {
        ((SectionCallback) callback).onRefresh();
    }
}
