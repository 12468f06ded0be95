/*
 * Two callbacks for the dialog's answer; each receives the dialog and its which value, as in
 * DialogInterface.OnClickListener.
 */
package app.common.listener;

import android.content.DialogInterface;

/**
 * The answer to the dialog that asks before leaving a rewarded ad.
 */
public interface AdEventListener {
    void onAdDialogCancel(DialogInterface dialog, int which);

    void onAdDialogConfirm(DialogInterface dialog, int which);
}
