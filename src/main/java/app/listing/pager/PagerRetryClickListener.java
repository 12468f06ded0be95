package app.listing.pager;

import android.view.View;

public final class PagerRetryClickListener implements View.OnClickListener {
    public final RowListFragment host;

    public PagerRetryClickListener(RowListFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Retry goes through the same onRowReady call as the back listener.
        host.onRowReady();
    }
}
