/*
 * Robolectric UI tests for search. Each test may first edit the fake backend's config, then
 * launches the app, opens search from the toolbar, types a query and checks which rows and hits
 * appear, in what order, and where a tap, the info button or a long press leads. With a "search"
 * section in the config the button opens SearchFragment. Without one it opens
 * SearchResultsFragment, which also has an empty state. The helpers at the end share the base
 * class's `main` activity and `backend`. removeSearchSection must run before launch so the app
 * reads the changed config.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.codes.ui.search.SearchViewLayout;
import com.google.gson.JsonElement;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.StartedApp;
import app.form.FormFragment;
import app.playback.fragment.SimplePlaybackFragment;
import app.ui.show.DefaultShowFragment;

public class SearchTest extends StartedApp {

    @Test
    public void searchBoxShowsTheCataloguesMatchesInARowPerType() throws Exception {
        launch();
        searchButton().performClick();
        waitFor("the search screen", () -> screen() instanceof SearchFragment);
        search("moon");
        waitFor("both rows' results", () -> texts(main).containsAll(List.of("Moon Bone", "The Sleepy Moon Book")));
        List<String> shown = texts(main);
        // Row titles and hits must come in this relative order, though other texts may sit between
        // them.
        assertInOrder(shown, "Videos", "Moon Bone", "Books", "The Sleepy Moon Book");
        assertFalse(shown.toString(), shown.contains("Shows") || shown.contains("Starry Nap") || shown.contains("Bubble Friends"));

        // A query that matches nothing must clear the earlier rows, their type headers included.
        search("zzz");
        waitFor("the rows to go", () -> !texts(main).contains("Moon Bone"));
        assertFalse(texts(main).contains("Videos"));
    }

    @Test
    public void aHitOpensItsScreen() throws Exception {
        launch();
        searchButton().performClick();
        // No wait for the search screen is needed here, because search() itself waits until the
        // search box exists.
        search("bubble");
        tap("Bubble Friends");
        waitFor("the show's page", () -> screen() instanceof DefaultShowFragment);
        waitFor("the show's description", () -> findText(main, "Friends who float through the sea.") != null);

        // Back returns to the results, so the episode hit can be tapped without searching again.
        main.onBackPressed();
        tap("The Big Bubble");
        // The player is found by its tag, not in content_layout like the other screens.
        waitFor("the player", () -> main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment") instanceof SimplePlaybackFragment);
    }

    @Test
    public void withoutASearchSectionTheResultsScreenShowsARowPerTypeAndTheEmptyState() throws Exception {
        // The section has to be removed before launch, since the app takes its sections from the
        // config at start.
        removeSearchSection();
        launch();
        searchButton().performClick();
        waitFor("the results screen", () -> screen() instanceof SearchResultsFragment);
        // Before any query, the empty state must not be shown.
        assertNull("nothing is searched yet", findText(main, "Nothing found"));
        search("bubble");
        waitFor("the rows", () -> texts(main).containsAll(List.of("Bubble Friends", "Bubble Bedtime")));
        List<String> shown = texts(main);
        assertInOrder(shown, "Shows", "Bubble Friends", "Episodes", "The Big Bubble", "Bubble Bedtime");
        assertNull(findText(main, "Nothing found"));

        // Both a query with no hits and an empty query must end in the empty state and clear the
        // old rows.
        for (String query : new String[] {"zzz", ""}) {
            search(query);
            Thread.sleep(2100); // the empty state waits 2 s for late rows
            waitFor("the empty state for \"" + query + "\"", () -> findText(main, "Nothing found") != null);
            assertFalse(texts(main).contains("Bubble Friends"));
        }
        // A new query with hits must hide the empty state again.
        search("dino");
        waitFor("results again", () -> texts(main).contains("Dino Dance"));
        assertNull(findText(main, "Nothing found"));
    }

    @Test
    public void backFromAHitShowsTheResultsAndTheQueryAsTheyWere() throws Exception {
        removeSearchSection();
        launch();
        searchButton().performClick();
        search("star");
        waitFor("the rows", () -> texts(main).containsAll(List.of("Space Pups", "Starry Nap")));
        // The results are captured before leaving, so each return is compared with the whole list,
        // order included.
        List<String> shown = texts(main);
        // Two rounds check that coming back more than once neither repeats hits nor loses the
        // query.
        for (int back = 1; back <= 2; back++) {
            tap("Space Pups");
            waitFor("the show's page", () -> screen() instanceof DefaultShowFragment);
            main.onBackPressed();
            waitFor("the results after back " + back, () -> texts(main).equals(shown));
            // The extra half second lets late updates land, so rows added after the first match
            // would fail the check below.
            run(500);
            assertEquals("each hit once, the query kept", shown, texts(main));
        }
    }

    @Test
    public void onTheResultsScreenInfoOpensAHitsCardAndATapPlaysIt() throws Exception {
        removeSearchSection();
        launch();
        searchButton().performClick();
        search("bubble");
        waitFor("the rows", () -> texts(main).contains("Bubble Bedtime"));
        View card = findText(main, "The Big Bubble");
        ((View) card.getParent()).findViewById(com.connectsdk.R.id.info).performClick();
        waitFor("the card", () -> findText(main, "A bubble too big to pop.") != null);
        tap("Bubble Bedtime");
        waitFor("the player", () -> main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment") instanceof SimplePlaybackFragment);
    }

    @Test
    public void longPressOnAHitAsksASignedOutUserToLogIn() throws Exception {
        removeSearchSection();
        launch();
        searchButton().performClick();
        search("bubble");
        waitFor("the rows", () -> findText(main, "The Big Bubble") != null);
        View card = findText(main, "The Big Bubble");
        // The title text does not take the long press itself, so the loop climbs to the first
        // ancestor that does.
        while (!card.isLongClickable()) {
            card = (View) card.getParent();
        }
        assertTrue(card.performLongClick());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // For a signed-out user the prompt must carry the favourite-mark description, and its
        // positive button leads to the login form.
        assertEquals(main.getString(R.string.favorite_mark_description), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the login form", () -> screen() instanceof FormFragment);
        waitFor("its title", () -> findText(main, "Log in or sign up") != null);
    }

    @Test
    @Config(qualifiers = "+television")
    public void tvSearchFromTheMenuShowsRowsPerType() throws Exception {
        launch();
        menu("Home", "Search");
        waitFor("the TV search screen", () -> screen() instanceof SearchResultsFragment);
        EditText field = main.findViewById(R.id.et_search);
        field.setText("dino");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the rows", () -> texts(main).containsAll(List.of("Dino Dance", "Dino Color Match")));
        assertInOrder(texts(main), "Shows", "Dino Dance", "Games", "Dino Color Match");
    }

    /** The texts show in this order (each row's title before its items). */
    private static void assertInOrder(List<String> shown, String... expected) {
        // at is the index in shown of the last matched text, and each search starts just after it.
        // For example, with shown [Videos, Moon Bone, Books] and expected Videos, Books: Videos is
        // found at 0, so at = -1 + 1 + 0 = 0. Books is then at index 1 of the sublist from 1, so
        // at = 0 + 1 + 1 = 2.
        int at = -1;
        for (String text : expected) {
            int next = shown.subList(at + 1, shown.size()).indexOf(text);
            // A missing or out-of-order text fails, with the position reached and the full list in
            // the message.
            assertTrue(text + " after position " + at + " of " + shown, next >= 0);
            at += 1 + next;
        }
    }

    private void removeSearchSection() {
        // Only the first section whose id is "search" is removed. If there is none, the config is
        // left unchanged.
        for (JsonElement section : backend.config().getAsJsonArray("sections")) {
            if (section.getAsJsonObject().get("id").getAsString().equals("search")) {
                backend.config().getAsJsonArray("sections").remove(section);
                // Returning at once means the iterator is not advanced again after its array has
                // been changed under it.
                return;
            }
        }
    }

    /** The toolbar's search button: the first of the home section's right buttons, an icon. */
    private View searchButton() {
        // This relies on the search icon being the first child of the home section's right
        // buttons.
        return ((ViewGroup) main.findViewById(R.id.rightToolBarButtons)).getChildAt(0);
    }

    private Fragment screen() {
        // The current screen is whatever fragment occupies content_layout.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /** Types the query into the search box and presses the keyboard's search key. */
    private void search(String query) throws InterruptedException {
        // The search screen may not have inflated its box yet when this is called.
        waitFor("the search box", () -> main.findViewById(R.id.searchView) != null);
        SearchViewLayout box = main.findViewById(R.id.searchView);
        box.editText.setText(query);
        box.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This gives the app time to handle the query before the caller checks the results.
        run(300);
    }
}
