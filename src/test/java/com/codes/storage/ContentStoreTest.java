/*
 * Runs the started app against the local backend and drives the favorite, download and info
 * controls the way a user would. It checks that favorites and recents reach the home rows and the
 * backend, and that they come back after the backend is stopped and the app relaunched. It checks
 * that favoriting while signed out prompts and saves nothing, and that the download box queues and
 * removes a DownloadManager request. The helpers signIn, logIn and openCard chain into one
 * another, and backend(path) reads the server's own answer so a test can tell a local change from
 * a synced one.
 */
package com.codes.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.codes.app.App;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.StartedApp;
import backend.Backend;

/** Favorites, recents and downloads of the signed-in user, from the home rows and the item card. */
public class ContentStoreTest extends StartedApp {

    @Test
    public void favoriteAddedOnItemCardShowsInFavoritesRowAndSurvivesRestart() throws Exception {
        launch();
        signIn();
        // Waits for a favorite the backend already holds for this user, so the rows are loaded
        // before anything is added and later checks are not racing the first load.
        waitFor("kiki's favorites", () -> row("My favorites").contains("Space Pups"));
        openCard("The Big Bubble");
        favoriteBox().performClick();
        waitFor("the favorite in its row", () -> row("My favorites").contains("The Big Bubble"));
        // The row alone would only prove a local change; this checks that the server's favorites
        // list now holds ep-1.
        assertTrue(backend("api/favorites").contains("\"ep-1\""));

        // With the server stopped, the relaunched app can fill the row only from what the device
        // kept, so both the new favorite and the one loaded at sign-in must still show.
        backend.stop();
        launch();
        waitFor("the favorites kept on the device", () -> row("My favorites").contains("The Big Bubble"));
        // The row's text is the failure message, so a failure shows what the row held.
        assertTrue(row("My favorites").toString(), row("My favorites").contains("Space Pups"));
    }

    @Test
    public void removedFavoriteCanBeAddedAgain() throws Exception {
        launch();
        signIn();
        openCard("The Big Bubble");
        favoriteBox().performClick();
        waitFor("the favorite in its row", () -> row("My favorites").contains("The Big Bubble"));
        // A second click on the same box unticks it and must take the item out of the row and off
        // the server.
        favoriteBox().performClick();
        waitFor("the favorite to leave its row", () -> !row("My favorites").contains("The Big Bubble"));
        assertFalse(backend("api/favorites").contains("\"ep-1\""));

        // Reopening the card checks that the removal reached the card's tick state and that the
        // same item can then be added again.
        openCard("The Big Bubble");
        assertFalse("the card of a removed favorite is unticked", favoriteBox().isChecked());
        favoriteBox().performClick();
        waitFor("the favorite back in its row", () -> row("My favorites").contains("The Big Bubble"));
    }

    @Test
    public void favoriteNeedsSignIn() throws Exception {
        // No sign-in here, so the favorite click meets the prompt instead of saving.
        launch();
        openCard("The Big Bubble");
        favoriteBox().performClick();
        assertFalse(favoriteBox().isChecked());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Log in to mark favorites", shadowOf(prompt).getMessage().toString());
        run(500);
        // Reads the app's own database directly: zero rows named favorites in the lists table
        // means the signed-out click wrote nothing on the device. The try block closes the cursor.
        try (Cursor stored = App.instance.component.contentManager.storage.getReadableDatabase()
                .rawQuery("SELECT id FROM lists WHERE name = ?", new String[]{"favorites"})) {
            assertEquals("nothing stored while signed out", 0, stored.getCount());
        }

        // The prompt's positive button leads to the login form, so logIn is used here rather than
        // signIn, which would tap the toolbar's Log in first.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        logIn();
        waitFor("kiki's favorites", () -> row("My favorites").contains("Space Pups"));
        // After logging in, only the server's favorites show; the click made while signed out was
        // not kept.
        assertFalse(row("My favorites").contains("The Big Bubble"));
    }

    @Test
    public void watchedVideoShowsInRecentsRowAlsoWithBackendDown() throws Exception {
        launch();
        signIn();
        waitFor("kiki's recents", () -> row("Recently watched").contains("Moon Bone"));
        // Tapping the item plays it; pressing back leaves the player, and only then is it expected
        // in the recents row.
        tap("Bubble Bedtime");
        main.onBackPressed();
        waitFor("the watched video in the recents row", () -> row("Recently watched").contains("Bubble Bedtime"));
        assertTrue(backend("api/recents").contains("\"ep-2\""));

        // Same offline check as for favorites: the recents row must be rebuilt from the device's
        // copy.
        backend.stop();
        launch();
        waitFor("the recents kept on the device", () -> row("Recently watched").contains("Bubble Bedtime"));
    }

    @Test
    public void downloadBoxEnqueuesAndRemovesTheDownload() throws Exception {
        launch();
        openCard("The Big Bubble");
        CheckBox box = main.findViewById(R.id.toonDownloadBtn);
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        box.performClick();
        // Waits until the shadow DownloadManager holds exactly one request; no sign-in is needed
        // for this.
        waitFor("the download", () -> shadowOf(manager).getRequestCount() == 1);
        // Takes the first queued row's id, looks up that request, and checks that it points at the
        // backend's /media/ep-1.mp4 on the test port.
        try (Cursor queued = manager.query(new DownloadManager.Query())) {
            queued.moveToFirst();
            assertEquals("http://127.0.0.1:" + Backend.port() + "/media/ep-1.mp4",
                    shadowOf(shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)))).getUri().toString());
        }
        // On reopening, the card must tick the box from the existing download, not from the
        // earlier click.
        openCard("The Big Bubble");
        waitFor("the card to show the download", () -> ((CheckBox) main.findViewById(R.id.toonDownloadBtn)).isChecked());
        ((CheckBox) main.findViewById(R.id.toonDownloadBtn)).performClick();
        // Unticking must cancel the request, bringing the count back from 1 to 0.
        waitFor("the download to be removed", () -> shadowOf(manager).getRequestCount() == 0);
    }

    private void signIn() throws Exception {
        tap("Log in");
        logIn();
    }

    /** Fills the app's login form (or log-in-or-sign-up form) as kiki and sends it. */
    private void logIn() throws Exception {
        // Waits until the form has at least one text field before filling it.
        waitFor("the login form", () -> !views(main.getWindow().getDecorView(), EditText.class).isEmpty());
        for (EditText field : views(main.getWindow().getDecorView(), EditText.class)) {
            // Chooses each value by the field's hint: a hint starting with "Username" gets the
            // user name, a hint equal to "Password" gets the password, and any other field is
            // emptied. This fits both the plain login form and the log-in-or-sign-up form.
            field.setText(field.getHint().toString().startsWith("Username") ? "kiki" : field.getHint().equals("Password") ? "bubbles1" : "");
        }
        // Clicks the first Button whose text is exactly "Log in"; get() throws if the form has
        // none.
        views(main.getWindow().getDecorView(), Button.class).stream().filter(b -> b.getText().toString().equals("Log in")).findFirst().get().performClick();
        waitFor("the home rows", () -> findText(main, "New episodes") != null);
    }

    /** Taps the info button of the item in the "New episodes" row. */
    private void openCard(String title) throws Exception {
        // Finds the title's text view, then the info button inside its parent view; this relies on
        // the two sharing one parent.
        waitFor(title, () -> findText(main, title) != null);
        ((View) findText(main, title).getParent()).findViewById(com.connectsdk.R.id.info).performClick();
        // The card counts as open once the favorite box exists and is shown; run(300) then leaves
        // time for the card to settle.
        waitFor("the item card", () -> favoriteBox() != null && favoriteBox().isShown());
        run(300);
    }

    private CheckBox favoriteBox() {
        // Null while no card is shown, which openCard's wait allows for.
        return main.findViewById(R.id.checkFaveBtn);
    }

    /** The backend's answer for kiki (signed in as user-1). */
    private static String backend(String path) throws Exception {
        // Sends Bearer user-1, the same user the app signs in as, so the answer is that user's
        // server-side list; a reply with an error status makes getInputStream throw.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.port() + "/" + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer user-1");
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
