package app.listing.pager;

import app.ui.screen.SectionCallback;

import java8.util.function.Consumer;

/**
 * Stateless consumer that tells each SectionCallback it receives to show its connecting state.
 */
public final class ScreenRefreshConsumer implements Consumer {
    public static final ScreenRefreshConsumer INSTANCE = new ScreenRefreshConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionCallback) obj).onShowConnecting();
    }
}
