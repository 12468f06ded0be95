package app.ui.sections;

import app.ui.screen.SectionCallback;

import i.a.i0.d_2;

/**
 * Tells the host (a SectionCallback) that the screen is showing again.
 */
public final class ResumeRefreshAction implements d_2 {
    public static final ResumeRefreshAction INSTANCE = new ResumeRefreshAction();

    @Override
    public final void accept(Object callback) {
        ((SectionCallback) callback).onRefresh();
    }
}
