/*
 * Focus handler for the TV search field. On gaining focus it shows the keyboard if focusReady is
 * set, hides it otherwise, and hides the footer. On every change, the blur frame's selected state
 * follows focus.
 */
package app.search;

import android.view.View;

import app.util.TextStyler;

public final class RowFocusListener implements View.OnFocusChangeListener {
    public final TvSearchViewHandler row;

    public RowFocusListener(final TvSearchViewHandler row) {
        super();
        this.row = row;
    }

    public final void onFocusChange(final View view, final boolean hasFocus) {
        final TvSearchViewHandler row = this.row;
        if (hasFocus) {
            if (row.focusReady) {
                TextStyler.showKeyboard(view);
            }
            else {
                TextStyler.hideKeyboard(view);
            }
            row.footer.setVisibility(View.GONE);
        }
        row.blurFrame.setSelected(hasFocus);
    }
}
