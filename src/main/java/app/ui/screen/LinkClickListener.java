/*
 * Click handler that opens a content item's link. It uses the item's action target when the
 * network is connected and an action exists, and it falls back to the item's plain link otherwise.
 */
package app.ui.screen;

import android.view.View;

import app.core.account.Network;
import app.model.ContentItem;
import app.util.navigation.Navigator;

public final class LinkClickListener implements View.OnClickListener {

    public final ContentItem item;

    public LinkClickListener(ContentItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        ContentItem item = this.item;
        if (Network.isConnected() && item.getAction() != null) {
            Navigator.openLink(item.getAction().getTarget());
        } else {
            Navigator.openLink(item.getLink());
        }
    }
}
