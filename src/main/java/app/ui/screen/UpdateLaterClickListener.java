/*
 * The "not now" button of the update dialog. It remembers whether the update was forced when it
 * was created.
 */
package app.ui.screen;

import android.content.DialogInterface;

/** "Not now": the dialog closes; a forced update leaves the app instead. */
public final class UpdateLaterClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final boolean force;

    public UpdateLaterClickListener(BaseActivity activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When the update is not forced nothing happens here; the button's own click closes the
        // dialog.
        if (force) {
            activity.finish();
        }
    }
}
