/*
 * Handles OK in the pairing-code dialog: reads the number field it shares with that dialog, trims
 * surrounding whitespace and passes the code to the fragment's cast controller. An empty field is
 * submitted as an empty string.
 */
package app.cast.ui;

import android.content.DialogInterface;
import android.widget.EditText;

public final class PairingCodeSubmitListener implements DialogInterface.OnClickListener {
    public final CastFragment fragment;
    public final EditText codeField;

    public PairingCodeSubmitListener(CastFragment castFragment, EditText editText) {
        this.fragment = castFragment;
        this.codeField = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CastFragment castFragment = this.fragment;
        EditText editText = this.codeField;
        castFragment.castController.submitPairingCode(editText.getText().toString().trim());
    }
}
