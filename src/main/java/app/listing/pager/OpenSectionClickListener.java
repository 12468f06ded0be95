/*
 * Click listener that forwards every click on its view to the stored fragment's
 * openSectionFragment.
 */
package app.listing.pager;

import android.view.View;

public final class OpenSectionClickListener implements View.OnClickListener {
    public final RowListFragment fragment;

    public OpenSectionClickListener(RowListFragment rowListFragment) {
        this.fragment = rowListFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openSectionFragment();
    }
}
