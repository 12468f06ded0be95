/*
 * Adjusts the fragment's header spacer to the height in each state change, so the rows start below
 * the video header.
 */
package app.ui.screen;

import androidx.lifecycle.Observer;

import android.view.View;
import android.view.ViewGroup;

/** The toolbar state is the height (px) of the video header; the section leaves that space on top. */
public final class ToolbarStateObserver implements Observer {
    public final ScrollingSectionFragment fragment;

    public ToolbarStateObserver(ScrollingSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object state) {
        View space = fragment.headerSpace;
        // A state that is not an Integer, null included, counts as 0, which hides the spacer.
        int height = state instanceof Integer ? (Integer) state : 0;
        if (space != null) {
            ViewGroup.LayoutParams params = space.getLayoutParams();
            params.height = height;
            space.setLayoutParams(params);
            // Height 0 hides the space completely, and any positive height shows it at that size,
            // e.g. 200 gives a 200 px spacer.
            space.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
