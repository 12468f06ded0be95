/*
 * Tests for the parental gate and the update prompt. With parental controls on, posts stay closed.
 * After sign-in, a dialog asks for the parents' email until it is valid, then asks a sum. A right
 * sum opens the gate, and it stays open after a restart. The update test raises the backend's app
 * version and checks the prompt and the downloaded file handed to the installer. dialog() waits
 * for an alert other than the last one seen, answer() fills its field and presses OK, and sum()
 * reads the two numbers from the gate's message.
 */
package app.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.StartedApp;
import app.ui.sections.PostDetailFragment;
import app.util.DeviceUtils;

public class ParentalGateAndUpdateTest extends StartedApp {

    @Test
    public void afterSignInTheParentsEmailIsAskedUntilValidThenTheRightSumOpensTheGateForGood() throws Exception {
        backend.config().addProperty("parentalControlsEnabled", true);
        launch();
        assertFalse("behind the closed gate a post does not open", openPost());
        signIn("kiki", "bubbles1");
        // The first dialog after sign-in is left unanswered.
        AlertDialog unanswered = dialog(null);
        launch(); // started again, signed in, the gate still closed: it asks again

        // Waiting for a dialog other than the unanswered one picks up the one shown after the
        // restart.
        AlertDialog email = dialog(unanswered);
        assertEquals(main.getString(R.string.enter_parents_email), shadowOf(email).getTitle().toString());
        // Text that is not an email is refused, the same question comes back and nothing is
        // stored.
        answer(email, "grown-up at home");
        AlertDialog again = dialog(email);
        assertTrue("refused", messages().contains(main.getString(R.string.register_valid_email)));
        assertEquals(main.getString(R.string.enter_parents_email), shadowOf(again).getTitle().toString());
        assertNull(DeviceUtils.getString("parentsEmailAddress", null));
        answer(again, "parent@example.com");
        assertEquals("parent@example.com", DeviceUtils.getString("parentsEmailAddress", null));

        AlertDialog gate = dialog(again);
        // One more than the sum is always wrong. For a message with "3 + 4", sum gives 7 and 8 is
        // entered.
        answer(gate, String.valueOf(sum(gate) + 1));
        assertTrue(messages().contains(main.getString(R.string.please_try_again)));
        assertFalse("a wrong sum keeps the gate closed", openPost());
        AlertDialog second = dialog(gate);
        answer(second, String.valueOf(sum(second)));
        assertTrue("the right sum opens it", openPost());
        launch();
        // The latest alert is still the gate that was answered, so the restart showed no new
        // dialog.
        assertSame("open, nothing asks again", second, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue("it stays open after a restart", openPost());
    }

    @Test
    public void aNewerVersionOnTheBackendShowsTheUpdatePromptAndUpdateDownloadsItForTheInstaller() throws Exception {
        launch();
        run(500);
        // The half second gives a prompt time to appear before its absence is checked.
        assertNull("the same version: no prompt", latestAlert());

        backend.data().getAsJsonObject("appVersion").addProperty("version", 14938);
        launch();
        AlertDialog prompt = dialog(null);
        assertEquals(main.getString(R.string.title_alert_update), shadowOf(prompt).getTitle().toString());
        // The prompt's message ends with the backend's new version number.
        assertTrue(shadowOf(prompt).getMessage().toString().endsWith("(version 14938)"));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the app to leave for the installer", () -> main.isFinishing());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at the install intent's path must hold the backend's program.apk content.
        assertEquals(backend.data().getAsJsonObject("files").get("files/program.apk").getAsString(), Files.readString(Path.of(install.getData().getPath())));
        assertFalse("the progress is done", main.progressDialog.isShowing());
    }

    /** From home: Feed, Alerts, a tap on a post; whether its page opened. Back home after. */
    private boolean openPost() throws InterruptedException {
        tap("Feed");
        tap("Alerts");
        tap("Kiki");
        run(300);
        boolean opened = screen() instanceof PostDetailFragment;
        // Screens are popped until none is stacked, so each call starts again from home.
        while (main.getStackedScreenCount() > 0) {
            main.onBackPressed();
            run(300);
        }
        return opened;
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /** The dialog with a field shown after the given one. */
    private static AlertDialog dialog(AlertDialog before) throws InterruptedException {
        // Dialogs are compared by reference. With null, any showing alert is accepted.
        waitFor("a dialog", () -> latestAlert() != before && latestAlert().isShowing());
        return latestAlert();
    }

    private static void answer(AlertDialog dialog, String text) throws InterruptedException {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(300);
    }

    private static int sum(AlertDialog gate) {
        // The first "a + b" pair of digits in the message is taken, and the test fails if there is
        // none.
        Matcher m = Pattern.compile("(\\d+) \\+ (\\d+)").matcher(shadowOf(gate).getMessage());
        assertTrue(m.find());
        return Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));
    }

    /** The messages of the dialogs shown so far. */
    private static String messages() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
            // Only alert dialogs that have a message are joined, one message per line.
            if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null) {
                out.append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
            }
        }
        return out.toString();
    }
}
