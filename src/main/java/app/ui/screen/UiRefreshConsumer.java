package app.ui.screen;

import i.a.i0.d_2;

/**
 * Shared stateless instance. The cast throws for any object that is not a SectionCallback.
 */
public final class UiRefreshConsumer implements d_2 {
    public static final UiRefreshConsumer INSTANCE = new UiRefreshConsumer();

    @Override
    public final void accept(final Object callback) {
        ((SectionCallback) callback).onShowConnecting();
    }
}
