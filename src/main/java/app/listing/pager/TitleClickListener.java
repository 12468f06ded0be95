/*
 * Forwards every click to its host row list's onSectionLinkClicked, no matter which view was
 * clicked.
 */
package app.listing.pager;

import android.view.View;

public final class TitleClickListener implements View.OnClickListener {

    public final RowListFragment host;

    public TitleClickListener(RowListFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The title goes through the same onSectionLinkClicked call as the details icon.
        host.onSectionLinkClicked();
    }
}
