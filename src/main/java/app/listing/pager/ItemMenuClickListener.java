package app.listing.pager;

import android.view.View;

import app.main.helper.common.DialogUtils;

/**
 * Opens the item menu for the fragment's current item on click.
 */
public final class ItemMenuClickListener implements View.OnClickListener {
    public final ItemCardFragment fragment;

    public ItemMenuClickListener(ItemCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ItemCardFragment itemCardFragment = this.fragment;
        DialogUtils.openItemMenu(itemCardFragment.z1(), itemCardFragment.item);
    }
}
