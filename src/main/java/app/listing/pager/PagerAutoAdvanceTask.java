/*
 * Runnable that advances the host's pager by one page with an animated scroll, e.g. from page 3 to
 * 4, and does nothing while the pager is null.
 */
package app.listing.pager;

public final class PagerAutoAdvanceTask implements Runnable {

    public final FeaturedSliderFragment host;

    public PagerAutoAdvanceTask(FeaturedSliderFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.pager != null) {
            int currentPage = host.pager.getCurrentItem();
            // The next index, one past the current page.
            int nextPage = currentPage + 1;
            host.pager.setCurrentItem(nextPage, true);
        }
    }
}
