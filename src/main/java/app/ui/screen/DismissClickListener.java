/*
 * A single shared, stateless button listener that cancels the dialog, whichever button was
 * pressed.
 */
package app.ui.screen;

import android.content.DialogInterface;

/** Closes the dialog whose button was pressed. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel, rather than dismiss, also runs the dialog's cancel listener.
        dialog.cancel();
    }
}
