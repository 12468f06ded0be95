package app.listing.pager;

import app.ui.screen.SectionCallback;

import i.a.i0.d_2;

/**
 * Stateless consumer that tells each SectionCallback it receives to show its connecting state.
 */
public final class SectionConnectingConsumer implements d_2 {
    public static final SectionConnectingConsumer INSTANCE = new SectionConnectingConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionCallback) obj).onShowConnecting();
    }
}
