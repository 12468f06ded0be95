package app.listing.pager;

import android.view.View;

public final class PagerBackClickListener implements View.OnClickListener {

    public final RowListFragment host;

    public PagerBackClickListener(RowListFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Back goes through the same onRowReady call as the retry listener.
        host.onRowReady();
    }
}
