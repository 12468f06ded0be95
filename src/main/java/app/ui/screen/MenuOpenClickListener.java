package app.ui.screen;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.codes.ui.CODESMainActivity;

/**
 * Opens the menu only when fragment.o0() is a CODESMainActivity. For anything else, including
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
        FragmentActivity activity = fragment.o0();
        if (activity instanceof CODESMainActivity) {
            ((CODESMainActivity) activity).openMenu();
        }
    }
}
