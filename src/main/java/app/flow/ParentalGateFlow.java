/*
 * Tracks whether the gate is due and runs it: start() flags it, resume checks sign-in and
 * configuration before prompting, and start(activity) asks the sum, storing the open state in
 * shared preferences when the answer is correct.
 */
package app.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.viva.kidsflix.R;

import java.util.Random;

import app.core.account.Network;
import app.core.parental.ParentalGate;
import app.data.ConfigRepository;
import app.main.helper.common.DialogUtils;
import app.ui.screen.BaseActivity;
import app.util.DeviceUtils;
import core.config.model.Config;

/**
 * The parental gate after sign-in: with parental controls on and the gate closed, the next screen
 * asks once for a parent's email (BaseActivity.askParentsEmail), then a sum for a grown-up to
 * answer. The right answer opens the gate; a wrong one leaves it closed and asks another.
 */
public class ParentalGateFlow implements ParentalGate {
    /** Signed in: the gate is due on the next screen that shows (sign-in restarts the app), and on every start while signed in and closed. */
    public boolean started;
    private final Random random = new Random();

    public void start() {
        started = true;
    }

    /** Runs a due gate on the screen now shown: the parent's email first, unless one is kept. */
    public void resume(BaseActivity activity) {
        Config config = ConfigRepository.get();
        // Returns when the gate is neither flagged nor needed for a signed-in user, when parental
        // controls are off, or when the gate is already open; && binds before ||, so the first
        // test reads (!started && !loggedIn).
        if (!started && !Network.isLoggedIn() || !config.parentalControlsEnabled || config.isParentalGateOpen()) {
            return;
        }
        started = false;
        // A null stored address means none has been kept yet, so the email prompt comes first.
        if (DeviceUtils.getString("parentsEmailAddress", null) == null) {
            activity.askParentsEmail();
        } else {
            start(activity);
        }
    }

    /** The gate itself: a sum of two numbers from 10 to 49. */
    public void start(Activity activity) {
        // nextInt(40) gives 0 to 39, so a and b each range from 10 to 49 and their sum from 20 to
        // 98.
        int a = 10 + random.nextInt(40);
        int b = 10 + random.nextInt(40);
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity).setTitle(R.string.parent_controls)
                .setMessage(activity.getString(R.string.parental_gate_question, a, b)).setView(input)
                .setPositiveButton(R.string._continue, (dialog, which) -> {
                    // Trimmed input is compared as text, so " 57" matches a sum of 57 but "057"
                    // does not.
                    if (String.valueOf(a + b).equals(input.getText().toString().trim())) {
                        DeviceUtils.getPreferences().edit().putBoolean("parentalGateOpen", true).apply();
                    } else {
                        DialogUtils.showMessage(activity, R.string.please_try_again);
                        // A wrong answer shows a message and a new dialog with fresh numbers; the
                        // dialog is not cancelable, so only Cancel or a right answer ends the
                        // loop.
                        start(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null).setCancelable(false).show();
    }
}
