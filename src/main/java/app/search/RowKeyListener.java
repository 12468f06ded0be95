package app.search;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

/**
 * Consumes DPAD up and down presses only while search results are not pending. Every other key,
 * and every key-up, is passed on.
 */
public final class RowKeyListener implements View.OnKeyListener {
    public final TvSearchViewHandler row;

    public RowKeyListener(final TvSearchViewHandler row) {
        super();
        this.row = row;
    }

    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final TvSearchViewHandler tvSearchViewHandler = this.row;
        Objects.requireNonNull(tvSearchViewHandler);
        boolean b = false;
        // Action 0 is KeyEvent.ACTION_DOWN, so key-up events are never consumed here.
        if (keyEvent.getAction() == 0) {
            final int keyCode = keyEvent.getKeyCode();
            // DPAD up / down
            if (keyCode == 19 || keyCode == 20) {
                final TvSearchViewHandler.TvSearchListener listener = tvSearchViewHandler.listener;
                if (listener != null) {
                    // The listener must be a SearchResultsFragment; any other implementation
                    // throws ClassCastException.
                    if (!((SearchResultsFragment)listener).resultsPending) {
                        b = true;
                    }
                    return b;
                }
            }
        }
        return false;
    }
}
