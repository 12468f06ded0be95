package app.search;

import android.view.KeyEvent;
import android.view.View;

import java.util.Objects;

/**
 * Consumes DPAD up and down presses only while no result row has found anything. Every other key,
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
        boolean consumed = false;
        // Key-up events are never consumed here.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = keyEvent.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                final TvSearchViewHandler.TvSearchListener listener = tvSearchViewHandler.listener;
                if (listener != null) {
                    // The listener must be a SearchResultsFragment; any other implementation
                    // throws ClassCastException.
                    if (!((SearchResultsFragment)listener).hasResults) {
                        consumed = true;
                    }
                    return consumed;
                }
            }
        }
        return false;
    }
}
