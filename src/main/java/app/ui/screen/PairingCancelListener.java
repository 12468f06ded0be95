/*
 * Holds the screen it belongs to and, on Cancel, stops pairing through that screen's cast manager.
 */
package app.ui.screen;

import android.content.DialogInterface;

/** Cancel on the pairing dialog: releases the cast manager and hands control back to the screen. */
public final class PairingCancelListener implements DialogInterface.OnClickListener {
    public final SectionFragment fragment;

    public PairingCancelListener(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast manager is released first, so the screen's button handler runs with it already
        // released.
        fragment.castManager.release();
        fragment.onChromeCastButtonClicked();
    }
}
