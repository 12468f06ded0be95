package app.listing.pager;

import app.ui.screen.SectionCallback;

import i.a.i0.d_2;

/**
 * Stateless consumer that tells each SectionCallback it receives to show its connecting state.
 */
public final class ScreenRefreshConsumer implements d_2 {
    public static final ScreenRefreshConsumer INSTANCE = new ScreenRefreshConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionCallback) obj).onShowConnecting();
    }
}
