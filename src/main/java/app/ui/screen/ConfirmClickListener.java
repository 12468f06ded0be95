/*
 * Dialog confirm handler that releases the fragment's cast manager first and then calls the
 * fragment's Chrome Cast button handler.
 */
package app.ui.screen;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final SectionFragment fragment;

    public ConfirmClickListener(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final SectionFragment sectionFragment = fragment;
        sectionFragment.castManager.release();
        sectionFragment.onChromeCastButtonClicked();
    }
}
