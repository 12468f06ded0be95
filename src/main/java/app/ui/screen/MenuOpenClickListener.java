package app.ui.screen;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.codes.ui.CODESMainActivity;

/**
 * Opens the menu only when fragment.getActivity() is a CODESMainActivity. For anything else, including
 * null, the click does nothing.
 */
public final class MenuOpenClickListener implements View.OnClickListener {

    public final ToolBarFragment fragment;

    public MenuOpenClickListener(ToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        Fragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof CODESMainActivity) {
            ((CODESMainActivity) activity).openMenu();
        }
    }
}
