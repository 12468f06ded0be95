/*
 * A click listener that dismisses its share screen.
 */
package app.ui.sections;

import android.view.View;

/**
 * Closes the share screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final ShareFragment fragment;

    public CloseClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }
}
