package app.listing.pager;

import app.ui.screen.SectionCallback;

import i.a.i0.d_2;

/**
 * Each value is cast to SectionCallback and refreshed, and other types throw ClassCastException.
 */
public final class SectionRefreshConsumer implements d_2 {
    public static final SectionRefreshConsumer INSTANCE = new SectionRefreshConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionCallback) obj).onRefresh();
    }
}
