/*
 * Edits the backend's configuration before launch, then checks what the app shows and where its
 * buttons lead. It covers the home title and toolbar buttons, stacked screens and back, a table of
 * links mapped to the fragment each must open, the alternate cast type, and the splash screen's
 * error and retry while the backend is down. screen() reads the fragment in content_layout,
 * section(id) finds a section in the configuration to edit, and error() waits for a splash dialog
 * newer than the one given.
 */
package com.codes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.StartedApp;
import app.form.FormFragment;
import app.playback.fragment.SimplePlaybackFragment;
import app.search.SearchFragment;
import app.settings.web.PurchaseWebFragment;
import app.settings.web.WebViewFragment;
import app.ui.screen.ScrollingSectionFragment;
import app.ui.sections.LeaderboardFragment;
import app.ui.sections.SimpleTextFragment;
import app.ui.sections.StatsFragment;
import app.ui.show.DefaultShowFragment;
import backend.Backend;

public class StartAndNavigationTest extends StartedApp {

    @Test
    public void theStartShowsTheHomeSectionOfTheBackendAndAToolbarButtonOpensItsScreen() throws Exception {
        // All edits happen before launch() so the app loads the changed section; index 1 is the
        // second left button.
        JsonObject home = section("home");
        home.addProperty("title", "Good morning");
        home.getAsJsonObject("info").getAsJsonArray("leftButtons").get(1).getAsJsonObject().addProperty("text", "About us");
        launch();
        waitFor("the home rows", () -> texts(main).contains("New episodes"));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Good morning", "Feed", "About us", "Log in", "The Big Bubble")));
        // A stacked screen count of 0 means home is the root screen.
        assertEquals(0, main.getStackedScreenCount());

        tap("About us");
        waitFor("the about page", () -> screen() instanceof SimpleTextFragment && texts(main).contains("About"));
        // Opening About stacks one screen above home.
        assertEquals(1, main.getStackedScreenCount());
        main.onBackPressed();
        waitFor("the home section again", () -> main.getStackedScreenCount() == 0 && findText(main, "Good morning") != null);

        // The first section above home shows the back icon, not home's left buttons; it leads back.
        tap("Feed");
        waitFor("the feed", () -> texts(main).contains("My feed"));
        ImageView back = main.findViewById(R.id.ivLeft);
        assertTrue("the back icon shows", back.isShown() && back.getDrawable() != null);
        // With the feed on top, home's left buttons are gone and the back icon takes their place.
        assertFalse(texts(main).contains("About us"));
        back.performClick();
        waitFor("home after back", () -> main.getStackedScreenCount() == 0 && findText(main, "Good morning") != null);
    }

    /** nav:// actions, a section by id and by title, item types and a web link, each from a button of the app. */
    @Test
    public void theAppsLinksRouteToTheirScreens() throws Exception {
        Map<String, Class<?>> routes = new LinkedHashMap<>();
        routes.put("nav://login", FormFragment.class);
        routes.put("nav://premium", PurchaseWebFragment.class);
        routes.put("nav://search", SearchFragment.class);
        routes.put("nav://shows", ScrollingSectionFragment.class);
        routes.put("nav://leaderboard", LeaderboardFragment.class);
        routes.put("nav://My%20stats", StatsFragment.class);
        routes.put("https://example.com/help", WebViewFragment.class);
        routes.put("nav://nowhere", null);
        JsonArray buttons = new JsonArray();
        for (String link : routes.keySet()) {
            buttons.add(JsonParser.parseString("{\"text\": \"to " + link + "\", \"link\": \"" + link + "\"}"));
        }
        // Replaces home's right buttons with the route buttons.
        section("home").getAsJsonObject("info").add("rightButtons", buttons);
        launch();
        // Kept to compare identities: home must be the same fragment instance after each back.
        Fragment home = screen();
        for (Map.Entry<String, Class<?>> route : routes.entrySet()) {
            tap("to " + route.getKey());
            run(300);
            if (route.getValue() == null) {
                // The same home fragment must still be in the container after a link that leads
                // nowhere.
                assertEquals("a link to nowhere opens nothing", home, screen());
                continue;
            }
            // isInstance lets a subclass of the expected fragment pass; the message names the link
            // and what actually opened.
            assertTrue(route.getKey() + " opened " + screen(), route.getValue().isInstance(screen()));
            main.onBackPressed();
            // Waits for the very same home instance, so a back that rebuilt home would fail.
            waitFor("home after " + route.getKey(), () -> screen() == home);
        }
        // Items by their type: a show opens its page, a video plays.
        tap("Bubble Friends");
        waitFor("the show page", () -> screen() instanceof DefaultShowFragment);
        main.onBackPressed();
        waitFor("home again", () -> screen() == home);
        tap("The Big Bubble");
        waitFor("the player", () -> screen() instanceof SimplePlaybackFragment);
    }

    @Test
    public void withTheAlternateCastTypeASectionWithoutRightButtonsOpens() throws Exception {
        // Sets castType to 1, the value this test uses for the alternate cast type.
        backend.config().addProperty("castType", 1);
        // Sets rightButtons to JSON null rather than removing it, so the app receives an explicit
        // null.
        section("feed").getAsJsonObject("info").add("rightButtons", JsonNull.INSTANCE);
        launch();
        tap("Feed");
        // The feed opens as one stacked screen even without right buttons.
        waitFor("the feed", () -> texts(main).contains("My feed") && main.getStackedScreenCount() == 1);
    }

    @Test
    public void withTheBackendDownTheSplashShowsTheErrorAndRetryGoesOn() throws Exception {
        // The backend is stopped before the splash is built, so its first request fails.
        backend.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // null as the earlier dialog means any shown dialog is accepted.
        AlertDialog error = error(null);
        assertEquals("Connection refused", shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the backend still down, retrying must give a new dialog, not the first one shown
        // again.
        AlertDialog again = error(error); // still down: the error again
        // No activity is started while the errors continue.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Restarted on the same port, so the address the app already uses reaches it again.
        backend = Backend.start(Backend.port());
        // The dialog's positive button is the retry button.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.retry), again.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the main activity", () -> shadowOf(splash).getNextStartedActivity() != null);
    }

    /** The splash screen's error dialog shown after the given one. */
    private static AlertDialog error(AlertDialog before) throws InterruptedException {
        // Compares dialogs by identity, so it returns only a dialog newer than before, and only
        // once it is showing.
        waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Fragment screen() {
        // Null when no fragment is in content_layout.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /**
     * Linear search by id, giving null when no section has that id. Gson returns the array's
     * members, not copies, so edits to the result change that object inside backend.config().
     */
    private JsonObject section(String id) {
        for (JsonElement section : backend.config().getAsJsonArray("sections")) {
            if (section.getAsJsonObject().get("id").getAsString().equals(id)) {
                return section.getAsJsonObject();
            }
        }
        return null;
    }
}
