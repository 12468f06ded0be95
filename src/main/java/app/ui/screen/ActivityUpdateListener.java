/*
 * Relays update-checker callbacks to a BaseActivity. A result finishes the activity, and a result
 * of 1 first re-registers it with the UpdateChecker. Progress values drive the activity's progress
 * dialog, which is reset and dismissed once progress reaches 100.
 */
package app.ui.screen;

import android.app.ProgressDialog;

import app.ui.update.checker.ProgressListener;
import app.ui.update.checker.UpdateChecker;

public class ActivityUpdateListener implements ProgressListener {
    public final BaseActivity activity;

    public ActivityUpdateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateResult(int value) {
        if(value == 1) {
            UpdateChecker.getInstance().addListener(activity);
        }
        activity.finish();
    }

    @Override
    public void onUpdateProgress(int value) {
        ProgressDialog dialog = this.activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.setProgress(value);
            if (value >= 100) {
                activity.progressDialog.setProgress(0);
                activity.dismissDialog(BaseActivity.PROGRESS_DIALOG_ID);
            }
        }
    }
}
