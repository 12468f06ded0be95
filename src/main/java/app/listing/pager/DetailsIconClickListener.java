/*
 * Holds its row list host and, on each click, calls the host's onSectionLinkClicked; which view
 * was clicked does not matter.
 */
package app.listing.pager;

import android.view.View;

public final class DetailsIconClickListener implements View.OnClickListener {
    public final RowListFragment host;

    public DetailsIconClickListener(RowListFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The details icon goes through the same onSectionLinkClicked call as the title.
        host.onSectionLinkClicked();
    }
}
