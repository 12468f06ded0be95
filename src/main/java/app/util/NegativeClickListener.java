/*
 * Dialog button listener that ignores the dialog and the button index and calls onEmailCancelled
 * on its callback.
 */
package app.util;

import android.content.DialogInterface;

/** Cancels an email prompt. */
public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final EmailCallback callback;

    public NegativeClickListener(EmailCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onEmailCancelled();
    }
}
