/*
 * Handles Cancel in the pairing-TV dialog: cancels pairing on the fragment's controller, then
 * calls onCastButtonClicked so the connect flow starts again.
 */
package app.cast.ui;

import android.content.DialogInterface;

public final class PairingCancelListener implements DialogInterface.OnClickListener {
    public final CastFragment fragment;

    public PairingCancelListener(CastFragment castFragment) {
        this.fragment = castFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.castController.cancelPairing();
        this.fragment.onCastButtonClicked();
    }
}
