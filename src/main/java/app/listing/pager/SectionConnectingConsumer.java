/*
 * Raw-typed, so the compiler checks nothing: each value is cast to SectionCallback in accept, and
 * any other type throws ClassCastException.
 */
package app.listing.pager;

import app.ui.screen.SectionCallback;

import java8.util.function.Consumer;

/**
 * Stateless consumer that tells each SectionCallback it receives to show its connecting state.
 */
public final class SectionConnectingConsumer implements Consumer {
    public static final SectionConnectingConsumer INSTANCE = new SectionConnectingConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionCallback) obj).onShowConnecting();
    }
}
