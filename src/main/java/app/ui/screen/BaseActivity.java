/*
 * Base screen that loads ad settings and preference flags on creation, asks for a parent's email
 * before starting the parental gate flow, and shows update prompts with a progress dialog. The
 * progress dialog is built through onCreateDialog under PROGRESS_DIALOG_ID. onUpdateProgress
 * changes it only while it is showing. onUpdateResult registers the activity as a listener with
 * the UpdateChecker singleton.
 */
package app.ui.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.ui.BaseScreen;
import app.ui.update.checker.ProgressListener;
import app.ui.update.checker.UpdateChecker;
import app.util.DeviceUtils;
import app.util.EmailCallback;
import app.util.NegativeClickListener;
import app.util.PositiveClickListener;
import app.core.AppServices;
import app.core.config.AdSettings;
import app.main.helper.common.DialogUtils;
import app.core.config.PreferenceKeys;
import app.core.parental.ParentalGate;
import app.flow.ParentalGateFlow;

import java8.util.Optional;

public abstract class BaseActivity extends BaseScreen implements SectionCallback, ProgressListener {

    public ProgressDialog progressDialog;
    public ParentalGate parentalGate;
    public static final int PROGRESS_DIALOG_ID = 0;
    /**
     * Both optionals are read from AppServices when the object is constructed. onCreate reads them
     * with fallbacks, so an empty optional yields 0 or false instead of failing.
     */
    public Optional<PreferenceKeys> userObservable = AppServices.preferences();
    public boolean parentalGateOpen;
    public Optional<AdSettings> settingsObservable = AppServices.settings();

    public int bannerIndex;
    /**
     * parentalGate is set in onCreate, so this must run after it. An address that matches the
     * platform email pattern is saved under parentsEmailAddress and starts the gate flow. Any
     * other input shows a message and opens the dialog again, so the prompt repeats until the
     * input is valid or the user cancels, and cancelling does nothing.
     */
    public final void askParentsEmail() {
        EmailCallback callBack = new EmailCallback() {
            @Override
            public void onEmailEntered(String email) {
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    DeviceUtils.saveString("parentsEmailAddress", email);
                    ((ParentalGateFlow) parentalGate).start(BaseActivity.this);
                } else {
                    DialogUtils.showMessage(BaseActivity.this, R.string.register_valid_email);
                    askParentsEmail();
                }
            }

            @Override
            public void onEmailCancelled() {

            }
        };

        final EditText input = new EditText(this);
        androidx.appcompat.app.AlertDialog.Builder emailDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        emailDialog.setTitle(R.string.enter_parents_email);
        emailDialog.setView(input).setPositiveButton(R.string._continue, new PositiveClickListener(callBack, input))
                .setNegativeButton(R.string.cancel, new NegativeClickListener(callBack)).show();
    }

    /**
     * The message is the given string resource with the checker's current version appended in
     * parentheses, for example "... (version 2.1)". force is passed only to the "not now"
     * listener.
     */
    public void showUpdateDialog(int message, boolean force) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.title_alert_update)
                .setMessage(getResources().getString(message) + " (version " + UpdateChecker.getInstance().version + ")")
                .setPositiveButton(R.string.alert_update_yes, new UpdateYesClickListener(this))
                .setNeutralButton(R.string.alert_update_not_now, new UpdateLaterClickListener(this, force));

        // The dialog cannot be cancelled by back press or an outside touch, and it is skipped once
        // the activity is finishing. Any exception thrown while showing it is caught and dropped.
        try {
            if (!isFinishing()) {
                builder.setCancelable(false);
                builder.create().show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpdateResult(int result) {
        UpdateChecker.getInstance().addListener(BaseActivity.this);
    }

    @Override
    public void onUpdateProgress(int value) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(value);
            if (value >= 100) {
                // A value of 100 or more closes the dialog through its managed-dialog id.
                dismissDialog(PROGRESS_DIALOG_ID);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If settings or preferences are absent, the banner index falls back to 0 and the parental
        // gate flag falls back to false.
        bannerIndex = settingsObservable.map(AdSettings::getBannerIndex).orElse(0);
        parentalGateOpen = userObservable.map(PreferenceKeys::isParentalGateOpen).orElse(false);
        parentalGate = App.instance.component.getParentalGateFlow();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            // The instance is stored in progressDialog so that onUpdateProgress can update and
            // dismiss the same dialog later.
            case PROGRESS_DIALOG_ID:
                // dialog for updater progression
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage(getString(R.string.loading));
                return progressDialog;
            default:
                return null;
        }
    }
}
