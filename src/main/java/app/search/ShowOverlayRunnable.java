package app.search;

public final class ShowOverlayRunnable implements Runnable {
    public final SearchResultsFragment searchFragment;

    public ShowOverlayRunnable(final SearchResultsFragment searchFragment) {
        super();
        this.searchFragment = searchFragment;
    }

    /**
     * Sets emptyView to VISIBLE (0), the reverse of HideOverlayRunnable.
     */
    public final void run() {
        this.searchFragment.emptyView.setVisibility(0);
    }
}
