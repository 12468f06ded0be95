/*
 * Goes back in the activity from the toolbar button of a SimpleTextFragment.
 */
package app.ui.sections;

import android.view.View;

/**
 * The toolbar's back button: goes back in the activity.
 */
public final class BackClickListener implements View.OnClickListener {
    public final SimpleTextFragment fragment;

    public BackClickListener(SimpleTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Once the fragment is detached there is no activity, and the click does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
