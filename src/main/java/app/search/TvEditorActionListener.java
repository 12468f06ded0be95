/*
 * Handles TV search field keyboard actions. The search action runs the listener fragment's search
 * with the field's text and hides the keyboard. Other actions return false for default handling.
 */
package app.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.TextStyler;

public final class TvEditorActionListener implements TextView.OnEditorActionListener {
    public final TvSearchViewHandler tvHandler;

    public TvEditorActionListener(TvSearchViewHandler tvSearchViewHandler){
        this.tvHandler = tvSearchViewHandler;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        TvSearchViewHandler tvSearchViewHandler=tvHandler;
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            TvSearchViewHandler.TvSearchListener listener=tvSearchViewHandler.listener;
            if (listener != null) {
                // listener must be a SearchResultsFragment, or the cast below throws
                // ClassCastException.
                String searchTerm=v.getText().toString();
                ((SearchResultsFragment)listener).search(searchTerm);
                TextStyler.hideKeyboard(v);
            }

            // The search action counts as consumed even when no listener is set.
            result = true;
        } else {
            // "Previous" only dismisses the keyboard
            if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                TextStyler.hideKeyboard(v);
                result = true;
            }
        }

        // result stays false for actions other than search and previous.
        return result;
    }
}
