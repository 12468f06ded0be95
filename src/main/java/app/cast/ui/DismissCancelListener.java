/*
 * Shared handler for No in the stop-casting confirmation; it cancels that dialog and leaves the
 * casting state as it was.
 */
package app.cast.ui;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener {
    public static final DismissCancelListener INSTANCE = new DismissCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int noResultCode = CastFragment.NO_RESULT_CODE;
        dialogInterface.cancel();
    }
}
