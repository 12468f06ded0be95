/*
 * Passes the dismissal of the connect dialog, wired up in CastFragment.createDialogs, to the
 * fragment's cast controller through onConnectDialogDismissed.
 */
package app.cast.ui;

import android.content.DialogInterface;

public final class CastDialogDismissListener implements DialogInterface.OnDismissListener {
    public final CastFragment fragment;

    public CastDialogDismissListener(CastFragment castFragment) {
        this.fragment = castFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.castController.onConnectDialogDismissed();
    }
}
