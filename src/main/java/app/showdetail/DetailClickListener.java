package app.showdetail;

import android.view.View;

/**
 * Forwards a view click to the detail fragment's dismiss() handler.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final DetailBaseFragment detail;

    public DetailClickListener(DetailBaseFragment detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // The handler runs the same way whichever view was clicked.
        detail.dismiss();
    }
}
