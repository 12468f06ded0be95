/*
 * One shared instance serves every caller; it keeps no state, so the same INSTANCE can refresh any
 * number of callbacks in turn.
 */
package app.listing.pager;

import app.ui.screen.SectionCallback;

import java8.util.function.Consumer;

/**
 * Each value is cast to SectionCallback and refreshed, and other types throw ClassCastException.
 */
public final class SectionRefreshConsumer implements Consumer {
    public static final SectionRefreshConsumer INSTANCE = new SectionRefreshConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionCallback) obj).onRefresh();
    }
}
