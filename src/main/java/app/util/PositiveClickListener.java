/*
 * Dialog button listener that reads the EditText it was given and passes the trimmed text to
 * onEmailEntered; it ignores the dialog and the button index.
 */
package app.util;

import android.content.DialogInterface;
import android.widget.EditText;

/** Confirms an email prompt with the text of its field. */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final EmailCallback callback;
    public final EditText input;

    public PositiveClickListener(EmailCallback callback, EditText input) {
        this.callback = callback;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is trimmed but not checked, so an empty or blank field arrives as an empty
        // string.
        callback.onEmailEntered(input.getText().toString().trim());
    }
}
