package app.ui.screen;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackClickListener implements View.OnClickListener {

    public final SectionFragment fragment;

    public BackClickListener(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        Fragment fragment = this.fragment;
        // Does nothing when fragment.o0() is null. o0() is called a second time for the back
        // press.
        if (fragment.o0() != null) {
            fragment.o0().onBackPressed();
        }
    }
}
