package app.ui.screen;

import i.a.i0.d_2;

/** Tells the host (a SectionCallback) that a stacked screen is showing again. */
public final class ResumeRefreshConsumer implements d_2 {
    public static final ResumeRefreshConsumer INSTANCE = new ResumeRefreshConsumer();

    @Override
    public final void accept(Object callback) {
        ((SectionCallback) callback).onRefresh();
    }
}
