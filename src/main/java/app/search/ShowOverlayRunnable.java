/*
 * Runnable that makes the search screen's empty view visible when run. The SearchResultsFragment's
 * emptyView must exist by then.
 */
package app.search;

import android.view.View;

public final class ShowOverlayRunnable implements Runnable {
    public final SearchResultsFragment searchFragment;

    public ShowOverlayRunnable(final SearchResultsFragment searchFragment) {
        super();
        this.searchFragment = searchFragment;
    }

    /**
     * Sets emptyView to VISIBLE, the reverse of HideOverlayRunnable.
     */
    public final void run() {
        this.searchFragment.emptyView.setVisibility(View.VISIBLE);
    }
}
