/*
 * Runnable that hides the search screen's empty view when run. The SearchResultsFragment's
 * emptyView must exist by then.
 */
package app.search;

import android.view.View;

public final class HideOverlayRunnable implements Runnable {
    public final SearchResultsFragment searchFragment;

    public HideOverlayRunnable(final SearchResultsFragment searchFragment) {
        super();
        this.searchFragment = searchFragment;
    }

    /**
     * Sets emptyView to GONE, the reverse of ShowOverlayRunnable.
     */
    public final void run() {
        this.searchFragment.emptyView.setVisibility(View.GONE);
    }
}
