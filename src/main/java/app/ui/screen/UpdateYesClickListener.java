/*
 * The "yes" button of the update dialog. It hands the shared UpdateChecker two listeners tied to
 * the activity and then starts the download.
 */
package app.ui.screen;

import android.content.DialogInterface;

import app.ui.update.checker.UpdateChecker;

/** "Update": shows the progress dialog and starts the update, whose progress and result the activity and its update listener hear. */
public final class UpdateYesClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public UpdateYesClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The progress dialog is shown before the download starts, so it is already up when
        // progress begins.
        activity.showDialog(BaseActivity.PROGRESS_DIALOG_ID);
        UpdateChecker.getInstance().addListener(activity);
        UpdateChecker.getInstance().addListener(new ActivityUpdateListener(activity));
        // Both listeners are added before download starts, so they are in place for its first
        // report.
        UpdateChecker.getInstance().download(activity);
    }
}
