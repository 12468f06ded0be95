/*
 * Handles Cancel in the pairing-code dialog exactly as PairingCancelListener does: cancels pairing
 * on the controller, then restarts the connect flow through onCastButtonClicked.
 */
package app.cast.ui;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final CastFragment fragment;

    public RetryClickListener(CastFragment castFragment) {
        this.fragment = castFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.castController.cancelPairing();
        this.fragment.onCastButtonClicked();
    }
}
