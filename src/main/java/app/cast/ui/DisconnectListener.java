/*
 * Handles Yes in CastFragment's stop-casting confirmation: logs, unregisters the connection
 * through the fragment's cast controller, then resets the fragment's cast icon without a failure
 * toast.
 */
package app.cast.ui;

import android.content.DialogInterface;

import timber.log.Timber;

public final class DisconnectListener implements DialogInterface.OnClickListener {
    public final CastFragment fragment;

    public DisconnectListener(CastFragment castFragment) {
        this.fragment = castFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CastFragment castFragment = this.fragment;
        Timber.d("unregistered connection");
        castFragment.castController.unregister();
        castFragment.updateCastIcon(false);
    }
}
