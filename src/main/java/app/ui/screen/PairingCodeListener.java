/*
 * A button listener that reads the code field only at the moment of the click, so it sends
 * whatever was typed last.
 */
package app.ui.screen;

import android.content.DialogInterface;
import android.widget.EditText;

/** OK on the pairing-code dialog: sends the entered code to the cast manager. */
public final class PairingCodeListener implements DialogInterface.OnClickListener {
    public final SectionFragment fragment;
    public final EditText input;

    public PairingCodeListener(SectionFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Surrounding whitespace is trimmed: " 1234 " is sent as "1234". An empty field is sent as
        // an empty string.
        fragment.castManager.submitPairingCode(input.getText().toString().trim());
    }
}
