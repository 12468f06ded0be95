/*
 * Receives each result row's found-or-not report for SearchResultsFragment. hasResults latches:
 * once true, a later false does not clear it. Any pending timer is cancelled. While nothing is
 * found, a new Timer runs ResultsRefreshTask after 2000 ms; otherwise the empty view is hidden.
 */
package app.search;

import java.util.Timer;

public final class SearchStateHandler implements SearchResultsFragment.ResultsListener {
    public final SearchResultsFragment owner;

    public SearchStateHandler(final SearchResultsFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSearchStateChanged(final boolean hasResults) {
        final SearchResultsFragment owner = this.owner;
        if (!owner.hasResults) {
            owner.hasResults = hasResults;
        }
        if (owner.timer != null) {
            owner.timer.cancel();
            owner.timer = null;
        }
        if (!owner.hasResults) {
            (owner.timer = new Timer()).schedule(new ResultsRefreshTask(owner), 2000L);
        }
        else {
            owner.hideEmptyView();
        }
    }
}
