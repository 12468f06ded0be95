/*
 * Click handler that first tries to open the row's link URL and, when Navigator.openLink returns
 * false, opens the row's link item instead.
 */
package app.listing.pager;

import android.view.View;

import app.model.ContentItem;
import app.util.navigation.Navigator;

import java8.util.Optional;

public final class PlayClickListener implements View.OnClickListener {

    public final RowListFragment host;

    public PlayClickListener(RowListFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (!Navigator.openLink((String) Optional.ofNullable(null).orElse(host.row.getLinkUrl()))) {
            Navigator.openItem((ContentItem) Optional.ofNullable(null).orElse(host.row.getLinkItem()));
        }
    }
}
