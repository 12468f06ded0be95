package app.search;

import android.view.View;

import app.util.TextStyler;

public final class RowFocusListener implements View.OnFocusChangeListener {
    public final TvSearchViewHandler row;

    public RowFocusListener(final TvSearchViewHandler row) {
        super();
        this.row = row;
    }

    /**
     * Focus gain shows or hides the keyboard depending on focusReady and hides the footer. The
     * blur frame's selected state always follows focus.
     */
    public final void onFocusChange(final View view, final boolean b) {
        final TvSearchViewHandler row = this.row;
        if (b) {
            if (row.focusReady) {
                TextStyler.showKeyboard(view);
            }
            else {
                TextStyler.hideKeyboard(view);
            }
            // 8 is View.GONE.
            row.footer.setVisibility(8);
        }
        row.blurFrame.setSelected(b);
    }
}
