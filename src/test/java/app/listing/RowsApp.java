/*
 * Base of the listing tests, built on StartedApp. homeRow edits the backend's configuration before
 * launch, and ask queries the backend directly over HTTP as user-1. screen and toolbarTitle read
 * the fragment in the content area, and titles pulls item names out of a row's text list.
 */
package app.listing;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.viva.kidsflix.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.StartedApp;
import backend.Backend;

/** What the row tests share: the home rows' texts, the backend's configuration and answers, signing in. */
abstract class RowsApp extends StartedApp {

    /** The home row of the backend's configuration with that id (to change before launch). */
    JsonObject homeRow(String id) {
        // The home section is taken to be the first of the configuration's sections.
        JsonObject home = backend.config().getAsJsonArray("sections").get(0).getAsJsonObject();
        for (JsonElement row : home.getAsJsonArray("rows")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        // An unknown id fails the test with that id as the message.
        throw new AssertionError(id);
    }

    /** Signs in as kiki through the login form; the app then starts again and is followed. */
    void signIn() throws Exception {
        signIn("kiki", "bubbles1");
    }

    /** The backend's answer for kiki (signed in as user-1). */
    static String ask(String path) throws Exception {
        // Goes to the loopback backend on its port with a bearer token for user-1, without passing
        // through the app.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.port() + "/" + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer user-1");
        // Reads the whole body as UTF-8; an error status makes getInputStream throw, which fails
        // the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    String toolbarTitle() {
        // Null when there is no screen, no view yet or no toolbar title in it.
        TextView title = screen() == null || screen().getView() == null ? null : screen().getView().findViewById(R.id.tvToolBarTitle);
        return title == null ? null : title.getText().toString();
    }

    Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /** The item titles of a row's texts: those before an info button. */
    static List<String> titles(List<String> row) {
        List<String> out = new ArrayList<>();
        // Starts at 1 because a title sits just before its marker; for example, [A, marker, B,
        // marker] gives [A, B], and a marker at index 0 has no title.
        for (int i = 1; i < row.size(); i++) {
            if (row.get(i).equals("\u24D8")) {
                out.add(row.get(i - 1));
            }
        }
        return out;
    }

}
