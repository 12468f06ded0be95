/*
 * Exercises a show's page, an episode's card, playlist pages and the TV variant against the
 * running app and the backend. Tests may change backend data or config before launch(), then
 * navigate by tapping labels and waiting on visible texts. Results are checked on screen and in
 * backend JSON; entries() and favorites() read that JSON while holding the backend's monitor.
 * shown() finds visible views by class and id, y() gives a text's vertical screen position for
 * layout checks, and episode() builds extra catalogue items for the paging test.
 */
package app.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.viva.kidsflix.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.StartedApp;
import app.showdetail.assets.EpisodeAssetsFragment;
import app.ui.favorite.FavoriteFocusFragment;
import app.ui.favorite.FavoriteVideoFragment;

/** A show's page with its groups, an episode's card from there, playlist pages and their lists. */
public class ShowDetailTest extends StartedApp {

    @Test
    public void showPageListsEachGroupUnderItsTitle() throws Exception {
        launch();
        tap("Bubble Friends");
        waitFor("the groups' episodes", () -> findText(main, "Coral Castle") != null && findText(main, "Bubble Bedtime") != null);
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("3 Episodes", "Friends who float through the sea.", "Season 1", "Season 2")));
        // each group below the one before, its episodes under its title
        assertTrue(y("Season 1") < y("The Big Bubble"));
        assertEquals(y("The Big Bubble"), y("Bubble Bedtime"));
        assertTrue(y("Bubble Bedtime") < y("Season 2"));
        assertTrue(y("Season 2") < y("Coral Castle"));
    }

    @Test
    public void episodeCardChangesPlaylistAndFavoritesShownInTheLists() throws Exception {
        launch();
        signIn();
        tap("Bubble Friends");
        waitFor("the episodes", () -> findText(main, "Coral Castle") != null);
        ((View) findText(main, "Coral Castle").getParent()).findViewById(com.connectsdk.R.id.info).performClick();
        waitFor("the episode's card", () -> findText(main, "Coral Castle - 11:00") != null);
        assertTrue(texts(main).contains("Building a castle of coral."));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog(); // the favorites row's login prompt, before signing in
        shown(ImageView.class, R.id.addToPlayListBtn).get(0).performClick();
        // Waiting for a latest dialog other than the captured one tells the playlist picker apart
        // from the login prompt already shown.
        waitFor("the playlists to pick from", () -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
        // Position 0 picks the first playlist, which entries() reads back from the backend.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor("the answer", () -> "Added to playlist".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(entries().contains("ep-3"));
        shown(CheckBox.class, R.id.checkFaveBtn).get(0).performClick();
        waitFor("the favorite on the backend", () -> favorites().contains("ep-3"));

        // the home rows load again, each item once
        main.onBackPressed();
        // The second check after run(1000) fails if a later reload adds the item to the home rows
        // again.
        waitFor("the new favorite on the home screen", () -> Collections.frequency(texts(main), "Coral Castle") >= 2);
        run(1000);
        assertEquals(texts(main).toString(), 2, Collections.frequency(texts(main), "Coral Castle"));
        assertEquals(1, Collections.frequency(texts(main), "Space Pups"));
        tap("Kiki's mix");
        waitFor("the playlist's page", () -> findText(main, "Coral Castle") != null);
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("3 items", "The Big Bubble", "Moon Bone")));

        // each entry carries a remove button; the list reloads from the backend
        ((View) findText(main, "Moon Bone").getParent()).findViewById(R.id.addToPlayListBtn).performClick();
        waitFor("the reloaded list without the entry", () -> findText(main, "Moon Bone") == null && findText(main, "Coral Castle") != null);
        // Removal keeps the remaining ids in their stored order, ep-1 then ep-3.
        assertEquals(List.of("ep-1", "ep-3"), entries());
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("2 items", "The Big Bubble")));
    }

    @Test
    public void removingTheLastEntryDeletesThePlaylistAndLeavesItsPage() throws Exception {
        synchronized (backend) {
            // The stored playlist's entry at index 1 is dropped before launch, so the page opens
            // with a single item.
            backend.data("playlists").get(0).getAsJsonObject().getAsJsonArray("entries").remove(1);
        }
        launch();
        signIn();
        tap("Kiki's mix");
        waitFor("the playlist's page", () -> findText(main, "The Big Bubble") != null && texts(main).contains("Kiki's mix"));
        ((View) findText(main, "The Big Bubble").getParent()).findViewById(R.id.addToPlayListBtn).performClick();
        waitFor("the home screen again", () -> findText(main, "New episodes") != null);
        assertEquals(0, backend.data("playlists").size());
        waitFor("the playlists row to go", () -> findText(main, "Kiki's mix") == null);
    }

    @Test
    public void groupListsWhoseItemsFailToLoadSaySoAndStopTheirProgress() throws Exception {
        // Both group-item endpoints point at api/gone before launch. Each page must then show the
        // network error dialog and leave no ProgressBar visible.
        backend.config().getAsJsonObject("endpoints").addProperty("assets_show", "api/gone");
        backend.config().getAsJsonObject("endpoints").addProperty("assets_playlist", "api/gone");
        launch();
        signIn();
        for (String title : new String[]{"Bubble Friends", "Kiki's mix"}) {
            // The latest dialog is captured first, so only a dialog raised by this page counts,
            // not one left from the previous pass of the loop.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            tap(title);
            waitFor("the error of " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != before
                    && "Network problems. Please try again.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
            // An id of 0 makes shown() match a ProgressBar of any id.
            waitFor("no progress left turning", () -> shown(ProgressBar.class, 0).isEmpty());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            main.onBackPressed();
            waitFor("home again", () -> findText(main, "New episodes") != null);
        }
    }

    @Test
    public void groupListLoadsFurtherPagesAndRefreshesFromTheBackend() throws Exception {
        synchronized (backend) {
            for (int i = 1; i <= 23; i++) {
                // For example, episode("extra-7", ...) gives the id extra-7 and the title Extra 7.
                backend.data("catalogue").add(episode("extra-" + i, "Season 1"));
            }
        }
        launch();
        tap("Bubble Friends");
        // 25 episodes in Season 1: the first page holds 20, the rest come when the list reaches its end
        waitFor("the second page", () -> findText(main, "Extra 23") != null);
        // Each title appearing once shows that later pages are appended without repeating the
        // first page.
        assertEquals(1, Collections.frequency(texts(main), "Extra 1"));
        assertEquals(1, Collections.frequency(texts(main), "The Big Bubble"));
        waitFor("Season 2's first page", () -> findText(main, "Coral Castle") != null);

        synchronized (backend) {
            backend.data("catalogue").add(episode("late", "Season 2"));
        }
        // a pull on Season 2's list
        SwipeRefreshLayout seasonTwo = (SwipeRefreshLayout) ((ViewGroup) findText(main, "Season 2").getParent()).findViewById(R.id.swipeToRefreshLayout);
        // The refresh listener is read from SwipeRefreshLayout's private listener field and
        // invoked directly, running the same callback a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(seasonTwo)).onRefresh();
        waitFor("the new episode", () -> findText(main, "Extra late") != null);
        // Coral Castle appearing once shows the refresh replaced Season 2's items instead of
        // adding them again. The check below finds no Extra late above the Season 2 title, which
        // keeps the new item out of Season 1.
        assertEquals(1, Collections.frequency(texts(main), "Coral Castle"));
        assertFalse(texts(main).subList(0, texts(main).indexOf("Season 2")).contains("Extra late"));
    }

    @Test
    @Config(qualifiers = "+television")
    public void tvShowPageListsItsGroupsForTheRemoteAndOpensAnEpisodesPageFromItsMenu() throws Exception {
        backend.config().addProperty("suggestedGroupsEnabled", true);
        synchronized (backend) {
            // ep-1 is made a favorite of the first stored user before launch, so the long press
            // below has a favorite to remove.
            backend.data("users").get(0).getAsJsonObject().getAsJsonArray("favorites").add("ep-1");
        }
        launch();
        signIn();
        tap("Bubble Friends");
        waitFor("the groups' episodes", () -> findText(main, "Coral Castle") != null && findText(main, "The Big Bubble") != null);
        Fragment show = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        List<Class<?>> groups = new ArrayList<>();
        show.getChildFragmentManager().getFragments().forEach(f -> groups.add(f.getClass()));
        assertEquals("the suggested group last", List.of(FavoriteVideoFragment.class, FavoriteFocusFragment.class), groups);
        assertTrue("the page hears the footer's title", EventBus.getDefault().isRegistered(show));
        View episode = (View) findText(main, "The Big Bubble").getParent();
        // The row holding the episode tile must be padded on the left by the overscan inset
        // dimension.
        assertEquals(main.getResources().getDimensionPixelOffset(R.dimen.overscan_inset), ((View) episode.getParent()).getPaddingLeft());

        // a long press on a favorite removes it
        episode.performLongClick();
        waitFor("the favorite to leave the backend", () -> !favorites().contains("ep-1"));

        episode.findViewById(com.connectsdk.R.id.info).performClick();
        waitFor("the episode's card", () -> !shown(View.class, R.id.shareBtn).isEmpty());
        shown(View.class, R.id.shareBtn).get(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the episode's page for a TV", () -> main.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof EpisodeAssetsFragment);
        waitFor("its texts", () -> texts(main).contains("A bubble too big to pop."));
        main.findViewById(R.id.actionButton).performClick();
        waitFor("the player", () -> main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment") != null);
    }

    private static JsonObject episode(String id, String group) {
        // The title is Extra plus the text after the first '-', so extra-23 gives Extra 23. An id
        // without '-' such as late gives indexOf -1, hence substring(0), which makes Extra late.
        String title = "Extra " + id.substring(id.indexOf('-') + 1);
        return JsonParser.parseString("{\"id\":\"" + id + "\",\"contentId\":\"" + id + "\",\"type\":\"VIDEO\",\"parent\":\"show-1\",\"group\":\"" + group
                + "\",\"title\":\"" + title + "\",\"contentType\":\"episode\",\"duration\":60}").getAsJsonObject();
    }

    /** The item ids of kiki's playlist on the backend. */
    private List<String> entries() {
        // Ids follow the stored entries array in order, which the removal test compares as a whole
        // list.
        List<String> ids = new ArrayList<>();
        synchronized (backend) {
            backend.data("playlists").get(0).getAsJsonObject().getAsJsonArray("entries").forEach(e -> ids.add(e.getAsJsonObject().get("itemId").getAsString()));
        }
        return ids;
    }

    /**
     * Reads the first stored user's favorite ids. The list is built inside the lock, so the copy
     * is taken while the monitor is held.
     */
    private List<String> favorites() {
        synchronized (backend) {
            List<String> ids = new ArrayList<>();
            backend.data("users").get(0).getAsJsonObject().getAsJsonArray("favorites").forEach(e -> ids.add(e.getAsString()));
            return ids;
        }
    }

    /**
     * Returns the on-screen top of the view showing that text; getLocationOnScreen fills x first,
     * then y.
     */
    private int y(String text) {
        int[] at = new int[2];
        findText(main, text).getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Follows the same login steps, but waits for at least two shown EditTexts so both fields
     * exist before they are filled.
     */
    private void signIn() throws Exception {
        tap("Log in");
        waitFor("the login form", () -> shown(EditText.class, 0).size() >= 2);
        List<EditText> fields = shown(EditText.class, 0);
        fields.get(0).setText("kiki");
        fields.get(1).setText("bubbles1");
        shown(Button.class, 0).stream().filter(b -> b.getText().toString().equals("Log in")).findFirst().get().performClick();
        waitFor("the signed-in home", () -> findText(main, "My playlists") != null);
    }

    /** The shown views of that class (and id, unless 0) in the main window. */
    private <T extends View> List<T> shown(Class<T> type, int id) {
        // pending is taken from its front, so the walk is breadth-first from the decor view.
        List<T> out = new ArrayList<>();
        List<View> pending = new ArrayList<>(List.of(main.getWindow().getDecorView()));
        while (!pending.isEmpty()) {
            View view = pending.remove(0);
            // A view that is not shown is skipped together with its whole subtree, because its
            // children are never queued.
            if (!view.isShown()) {
                continue;
            }
            if (type.isInstance(view) && (id == 0 || view.getId() == id)) {
                out.add(type.cast(view));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                pending.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return out;
    }
}
