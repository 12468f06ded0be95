package app.listing.pager;

import app.ui.screen.SectionCallback;

import i.a.i0.d_2;

/**
 * Each value is cast to SectionCallback and refreshed, and other types throw ClassCastException.
 */
public final class ResultConsumer implements d_2 {
    public static final ResultConsumer INSTANCE = new ResultConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionCallback) obj).onRefresh();
    }
}
