package app.cast.ui;

import android.view.View;

public final class CastButtonClickListener implements View.OnClickListener {
    public final CastFragment fragment;

    public CastButtonClickListener(CastFragment castFragment) {
        this.fragment = castFragment;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the click only while isAdded returns true; otherwise the tap is ignored.
        if (this.fragment.isAdded()) {
            this.fragment.onCastButtonClicked();
        }
    }
}
