package app.search;

public final class HideOverlayRunnable implements Runnable {
    public final SearchResultsFragment searchFragment;

    public HideOverlayRunnable(final SearchResultsFragment searchFragment) {
        super();
        this.searchFragment = searchFragment;
    }

    /**
     * Sets emptyView to GONE (8), the reverse of ShowOverlayRunnable.
     */
    public final void run() {
        this.searchFragment.emptyView.setVisibility(8);
    }
}
