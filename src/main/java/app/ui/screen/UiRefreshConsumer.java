/*
 * Shared stateless consumer that casts its argument to SectionCallback and calls onShowConnecting
 * on it.
 */
package app.ui.screen;

import java8.util.function.Consumer;

public final class UiRefreshConsumer implements Consumer {
    public static final UiRefreshConsumer INSTANCE = new UiRefreshConsumer();

    @Override
    public final void accept(final Object callback) {
        ((SectionCallback) callback).onShowConnecting();
    }
}
