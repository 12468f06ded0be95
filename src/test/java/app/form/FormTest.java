/*
 * Drives the app's forms end to end under Robolectric against the backend inherited from
 * StartedApp. Each test launches, moves around by visible text and fills a FormFragment's field
 * layouts by position. It then checks both the alert the app shows and the backend's stored JSON.
 * The helpers work as one flow: form() waits until the content fragment is a FormFragment with its
 * submit button bound, fill() writes into its first fields in order, and dialog() waits for the
 * latest alert, dismisses it and returns its message, so the next step starts with no alert
 * showing. A successful sign-in restarts the app, and restarted() follows it back to the home
 * section.
 */
package app.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.codes.ui.SplashActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.StartedApp;
import app.core.account.Network;
import app.settings.web.PurchaseWebFragment;

public class FormTest extends StartedApp {

    @Test
    public void loginWithAWrongPasswordShowsTheServersErrorAndWithTheRightOneSignsIn() throws Exception {
        launch();
        tap("Log in");
        FormFragment form = form();
        fill(form, "kiki", "nope");
        form.submitButton.performClick();
        // A wrong password must leave the user signed out and show the server's invalid-login
        // message; dialog() dismisses it so the second submit is not blocked by the open alert.
        assertEquals(main.getString(R.string.login_invalid_description), dialog());
        assertFalse(Network.isLoggedIn());

        fill(form, "kiki", "bubbles1");
        form.submitButton.performClick();
        // Sign-in finishes asynchronously, so the test polls Network.isLoggedIn instead of
        // asserting right after the click.
        waitFor("the sign-in", Network::isLoggedIn);
        assertEquals("kiki", Network.session.getUser().getUsername());
        // Signing in finishes the activity and starts the splash one, so the toolbar is only
        // checked on the app launched again.
        restarted();
        assertNull("the toolbar's login link is gone", findText(main, "Log in"));
    }

    @Test
    public void aRequiredFieldLeftEmptyKeepsSubmitDisabledAnOptionalOneDoesNot() throws Exception {
        launch();
        menu("Home", "Log in / Register");
        FormFragment form = form();
        // Submit starts disabled while every required field is empty.
        assertFalse(form.submitButton.isEnabled());
        // Fields are filled by position: 0 is the username, 1 the email and 2 the password, as the
        // enabled state across these three calls shows.
        fill(form, "kiki", "", "");
        assertFalse(form.submitButton.isEnabled());
        fill(form, "kiki", "", "bubbles1");
        assertTrue("the email is optional", form.submitButton.isEnabled());
        // Clearing the username disables submit again, so the button state follows every change,
        // not only the first complete fill.
        fill(form, "", "", "bubbles1");
        assertFalse(form.submitButton.isEnabled());
    }

    @Test
    public void signUpCreatesAUserOnTheBackendAndSignsIn() throws Exception {
        launch();
        tap("Profile");
        // Signed out, the profile cannot load and shows the network-problems alert; dialog()
        // dismisses it before "Edit profile" is tapped.
        assertEquals("the profile cannot load signed out", main.getString(R.string.network_problems), dialog());
        tap("Edit profile");
        waitFor("a signed-out user to be asked to sign in", () -> findText(main, "Log in or sign up") != null);
        FormFragment form = form();
        fill(form, "newkid", "kiki@example.com", "pw123");
        tap("Sign up");
        // The email already belongs to a seeded user, so the server refuses and the users array
        // keeps its two entries.
        assertEquals(main.getString(R.string.register_email_exists), dialog());
        assertEquals(2, backend.data().getAsJsonArray("users").size());

        fill(form, "newkid", "newkid@example.com", "pw123");
        tap("Sign up");
        waitFor("the sign-in", Network::isLoggedIn);
        assertEquals("newkid", Network.session.getUser().getUsername());
        assertEquals("newkid@example.com", user("newkid").get("email").getAsString());
    }

    @Test
    public void theSignUpFormChecksTheEmailAndTakesPickedValues() throws Exception {
        launch();
        tap("Log in");
        tap("New here? Sign up");
        waitFor("the sign-up form", () -> findText(main, "Sign up") != null);
        tap("Read the terms");
        // The terms link replaces the form on screen; going back must bring the same form back for
        // form() to find.
        waitFor("the terms", () -> !(screen() instanceof FormFragment));
        main.onBackPressed();
        FormFragment form = form();
        fill(form, "newkid", "not-an-email", "pw123");
        form.submitButton.performClick();
        // The half second lets validation mark field 1, the email, as wrong; no user is created,
        // so the bad email never reached the backend.
        run(500);
        assertEquals(View.VISIBLE, form.fieldLayouts.get(1).errorView.getVisibility());
        assertFalse(Network.isLoggedIn());
        assertNull(user("newkid"));

        form.fieldLayouts.get(3).editText.performClick();
        run(300);
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the field shows 2018-05-09.
        date.getDatePicker().updateDate(2018, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
        assertEquals("2018-05-09", form.fieldLayouts.get(3).getText());
        form.fieldLayouts.get(4).performClick();
        run(300);
        // The picker's third item is shown as "5 to 8" but sent as "5-8", so the shown text and
        // the parameter value are checked apart.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        run(300);
        assertEquals("5 to 8", form.fieldLayouts.get(4).getText());
        assertEquals("5-8", form.fieldLayouts.get(4).getParameterValue());

        // Refilling only the first three fields keeps the date and the choice already picked in
        // fields 3 and 4.
        fill(form, "newkid", "newkid@example.com", "pw123");
        assertFalse("the terms are not ticked yet", form.submitButton.isEnabled());
        // The terms box is the form's first checkbox; ticking it is the last condition that
        // enables submit.
        views(form.getView(), CheckBox.class).get(0).performClick();
        assertTrue("the terms are ticked", form.submitButton.isEnabled());
        form.submitButton.performClick();
        waitFor("the sign-in", Network::isLoggedIn);
        assertEquals("newkid@example.com", user("newkid").get("email").getAsString());
    }

    @Test
    public void fromTheLoginFormSignUpLeadsBackToLogInAndFacebookSignsNobodyIn() throws Exception {
        launch();
        tap("Log in");
        tap("New here? Sign up");
        tap("Back to log in");
        // Requiring a stack count of one shows that the sign-up screen was popped rather than a
        // second login screen pushed on top.
        waitFor("the login form again", () -> findText(main, "Log in with Facebook") != null && main.getStackedScreenCount() == 1);
        tap("Log in with Facebook");
        // The Facebook request fails in the test setup, so the request-failed alert shows and
        // nobody is signed in.
        assertEquals(main.getString(R.string.request_failed), dialog());
        assertFalse(Network.isLoggedIn());
    }

    @Test
    public void theProfileLeadsToThePremiumPage() throws Exception {
        launch();
        tap("Profile");
        tap("Go premium");
        // The premium link opens a PurchaseWebFragment in the content area.
        waitFor("the purchase page", () -> screen() instanceof PurchaseWebFragment);
    }

    @Test
    public void editProfileSavesAChangedNameToTheBackend() throws Exception {
        signIn();
        // The profile form is prefilled from the signed-in user; waiting for both the name and the
        // email ensures loading is done before field 0 is edited.
        waitFor("the profile form, filled in", () -> findText(main, "Kiki") != null && findText(main, "kiki@example.com") != null);
        FormFragment form = form();
        form.fieldLayouts.get(0).editText.setText("Kiki K");
        tap("Save");
        // The backend's stored screenName changes first, then the form closes, and the session
        // user must then carry the same name.
        waitFor("the name on the backend", () -> "Kiki K".equals(user("kiki").get("screenName").getAsString()));
        waitFor("the form to close", () -> !(screen() instanceof FormFragment));
        assertEquals("Kiki K", Network.session.getUser().getScreenName());
    }

    @Test
    public void changeAvatarSavesThePickedAvatarAndOptionAndTheProfileFormComesBackAsItWas() throws Exception {
        signIn();
        // The name is changed but not saved before leaving for the avatars, so the later check
        // shows the form kept the unsaved edit.
        form().fieldLayouts.get(0).editText.setText("Kiki K");
        tap("Change avatar");
        // Waits for the adapter to hold the backend's three avatars before checking that the
        // RecyclerView laid them out.
        waitFor("the avatars", () -> screen() instanceof ProfileEditFragment && ((ProfileEditFragment) screen()).avatarAdapter.getItemCount() == 3);
        ProfileEditFragment edit = (ProfileEditFragment) screen();
        RecyclerView avatars = edit.getView().findViewById(R.id.avatarsList);
        waitFor("the avatars shown", () -> avatars.getChildCount() == 3);
        // Child 1, the second avatar, is stored as avatar-2; index 1 of the first option spinner
        // is stored as "space".
        avatars.getChildAt(1).performClick();
        waitFor("the options", () -> edit.optionViews[0].isShown());
        edit.optionViews[0].setSelection(1);
        tap("Save");
        waitFor("the profile on the backend", () -> user("kiki").has("profile"));
        JsonObject profile = user("kiki").getAsJsonObject("profile");
        assertEquals("avatar-2", profile.get("avatar_id").getAsString());
        assertEquals("space", profile.get("primary_option").getAsString());

        // Back on the profile form the unsaved name is still in field 0, and a save now sends it
        // to the backend.
        waitFor("the profile form again, as it was", () -> findText(main, "Kiki K") != null && findText(main, "kiki@example.com") != null);
        tap("Save");
        waitFor("the name on the backend", () -> "Kiki K".equals(user("kiki").get("screenName").getAsString()));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        signIn();
        tap("Send feedback");
        waitFor("the feedback form", () -> findText(main, "Send") != null);
        FormFragment form = form();
        form.fieldLayouts.get(0).editText.setText("Great app");
        tap("Send");
        assertEquals(main.getString(R.string.thank_you_feedback), dialog());
        // The feedback is stored under submissions with the form name, the message and the
        // signed-in user's id.
        JsonObject sent = backend.data().getAsJsonArray("submissions").get(0).getAsJsonObject();
        assertEquals("feedback", sent.get("form").getAsString());
        assertEquals("Great app", sent.get("message").getAsString());
        assertEquals("user-1", sent.get("user").getAsString());
    }

    @Test
    public void aFeedbackOrProfileThatCannotBeSentSaysSo() throws Exception {
        signIn();
        tap("Send feedback");
        waitFor("the feedback form", () -> findText(main, "Send") != null);
        form().fieldLayouts.get(0).editText.setText("Great app");
        // The backend is stopped after the text is typed, so the send fails and the request-failed
        // alert shows instead of the thank-you.
        backend.stop();
        tap("Send");
        assertEquals(main.getString(R.string.request_failed), dialog());

        // Back from the feedback form is the profile form that signIn() opened; with the backend
        // still down, its save fails the same way.
        main.onBackPressed();
        waitFor("the profile form again", () -> findText(main, "Save") != null);
        tap("Save");
        assertEquals(main.getString(R.string.request_failed), dialog());
    }

    /** Signs in and opens the profile form from the toolbar's profile. */
    private void signIn() throws Exception {
        // signIn(String, String) is inherited and ends in a restarted app, so the home rows are
        // awaited before the toolbar's profile is tapped.
        launch();
        signIn("kiki", "bubbles1");
        waitFor("the home rows", () -> texts(main).contains("New episodes"));
        tap("Profile");
        tap("Edit profile");
    }

    /** A sign-in starts the app again from its splash screen: follows it to the home section. */
    private void restarted() throws Exception {
        // Signing in finishes the current activity; waiting for isFinishing ensures the next
        // activity has been requested before it is read.
        waitFor("the restart", () -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so launch() brings the app up again for the
        // rest of the test.
        launch();
        waitFor("the home rows and toolbar", () -> texts(main).contains("New episodes") && findText(main, "Home") != null);
    }

    private Fragment screen() {
        // The current screen is the fragment in the content layout, or null before one is added.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    private FormFragment form() throws InterruptedException {
        // Also checking submitButton avoids returning a form whose views are not yet bound.
        waitFor("a form", () -> screen() instanceof FormFragment && ((FormFragment) screen()).submitButton != null);
        return (FormFragment) screen();
    }

    private JsonObject user(String username) {
        // Reads the backend's live data, not the app's session, so it shows what the server
        // actually stored.
        return named(backend.data().getAsJsonArray("users"), "username", username);
    }

    private static JsonObject named(JsonArray list, String key, String value) {
        // Linear scan returning the first match, or null when none matches; an element without the
        // key makes get(key) null and getAsString throw.
        for (JsonElement each : list) {
            if (each.getAsJsonObject().get(key).getAsString().equals(value)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** Types the values into the form's first fields. */
    private static void fill(FormFragment form, String... values) {
        for (int i = 0; i < values.length; i++) {
            // Fields past the given values are left as they are; more values than fields throws
            // IndexOutOfBoundsException.
            form.fieldLayouts.get(i).editText.setText(values[i]);
        }
    }

    /** Waits for the alert the form shows, closes it and answers its message. */
    private static String dialog() throws InterruptedException {
        // The alert must also be showing, because latestAlert keeps returning an earlier alert
        // after it was dismissed.
        waitFor("a dialog", () -> latestAlert() != null && latestAlert().isShowing());
        AlertDialog dialog = latestAlert();
        dialog.dismiss();
        // The message is read after dismiss; the shadow still holds it.
        return shadowOf(dialog).getMessage().toString();
    }
}
