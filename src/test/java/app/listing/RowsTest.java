/*
 * Checks the home section's rows against the backend's items: table, grid, slider, carousel,
 * infinite slider and the TV listing row, and where tapping their titles and items leads. Several
 * tests change the backend configuration through homeRow or config before launch, because the app
 * reads it at start. The inherited row and texts helpers give the visible texts, titles reduces
 * them to item names, and swipe moves a ViewPager by one page and lets it settle.
 */
package app.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.screen.ScrollingSectionFragment;
import app.ui.show.DefaultShowFragment;
import app.ui.screen.section.PagerSectionFragment;

/** The rows of the home section, each row type with the backend's items, and where their items and titles lead. */
public class RowsTest extends RowsApp {

    /**
     * The backend's episodes in the order the New episodes row shows them.
     */
    static final List<String> EPISODES = List.of("The Big Bubble", "Bubble Bedtime", "Coral Castle", "Moon Bone", "Starry Nap", "Stomp Party");

    @Test
    public void homeShowsEachRowTypeAndAWatchedItemJoinsTheRecentsRow() throws Exception {
        launch();
        waitFor("the home rows", () -> row("Collections").contains("Dino Color Match"));
        List<String> shown = texts(main);
        // The slider is laid out above the rows, so its first show comes earlier in the text
        // order.
        assertTrue("the slider's first show, above the rows: " + shown, shown.indexOf("Bubble Friends") < shown.indexOf("New episodes"));
        assertEquals(EPISODES, titles(row("New episodes")));
        assertEquals(List.of("Bedtime Stories", "The Sleepy Moon Book", "Dino Color Match"), titles(row("Collections")));
        assertFalse("empty user rows hide: " + shown, shown.contains("My favorites") || shown.contains("My playlists") || shown.contains("Recently watched"));
        // Signed out, the favorites row shows a login prompt instead of items.
        waitFor("the favorites row to ask to log in", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("the favorites row asks to log in", main.getString(R.string.favorite_mark_description), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Six seconds is longer than the 5100 ms after which the carousel below has advanced, so a
        // slider that is not a carousel must still show its first show.
        run(6000);
        assertTrue("a slider that is no carousel stays", texts(main).contains("Bubble Friends"));

        tap("Coral Castle");
        waitFor("the player", () -> main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment") != null);
        main.onBackPressed();
        waitFor("the watched video in the recents row", () -> row("Recently watched").contains("Coral Castle"));
        // The recents row replaces its empty placeholder with the watched item.
        assertFalse(row("Recently watched").toString(), row("Recently watched").contains("Nothing here yet"));
    }

    @Test
    public void tableRowTitleOpensTheRowAsItsOwnSection() throws Exception {
        launch();
        tap("New episodes");
        waitFor("the row's own screen", () -> screen() instanceof ScrollingSectionFragment && texts(main).contains("Stomp Party"));
        List<String> shown = texts(main);
        // The toolbar shows the row's title on the row's screen and Home again after back.
        assertEquals("the toolbar names the row", "New episodes", toolbarTitle());
        assertTrue(shown.toString(), shown.containsAll(EPISODES));
        assertFalse(shown.toString(), shown.contains("Collections"));

        main.onBackPressed();
        waitFor("the home section again", () -> texts(main).contains("Collections"));
        assertEquals("Home", toolbarTitle());
    }

    @Test
    public void tableRowLoadsMorePagesAndItsTitleFollowsTheRowLink() throws Exception {
        JsonObject episodes = homeRow("episodes");
        // A limit of 4 for six episodes forces a second page; the row must still end with all six,
        // in order.
        episodes.getAsJsonObject("params").addProperty("limit", 4);
        // With detailsLink removed and linkUrl set, the title opens the linked shows section
        // instead of the row's own screen.
        episodes.remove("detailsLink");
        episodes.addProperty("linkUrl", "shows");
        launch();
        waitFor("the second page of the row", () -> row("New episodes").contains("Stomp Party"));
        assertEquals(EPISODES, titles(row("New episodes")));

        tap("New episodes");
        waitFor("the linked section", () -> texts(main).contains("All shows"));
        assertEquals("Shows", toolbarTitle());
    }

    @Test
    public void gridRowWithMoreItemsOpensThemAllInAPagerSection() throws Exception {
        JsonObject collections = homeRow("collections");
        // With a limit of 2 the grid holds only the first page, and the detailsLink makes its
        // title open a pager section with all three collections.
        collections.getAsJsonObject("params").addProperty("limit", 2);
        collections.addProperty("detailsLink", "collections");
        launch();
        waitFor("the grid row", () -> row("Collections").contains("The Sleepy Moon Book"));
        run(300);
        assertEquals("one page on the home screen", List.of("Bedtime Stories", "The Sleepy Moon Book"), titles(row("Collections")));

        tap("Collections");
        waitFor("the pager section", () -> screen() instanceof PagerSectionFragment);
        waitFor("all its items", () -> texts(main).contains("Dino Color Match"));
        assertEquals("Collections", toolbarTitle());

        main.onBackPressed();
        waitFor("the home section again", () -> !(screen() instanceof PagerSectionFragment));
        // Back on home the grid still shows only its first page.
        assertEquals(List.of("Bedtime Stories", "The Sleepy Moon Book"), titles(row("Collections")));
        assertTrue(texts(main).contains("New episodes"));
    }

    @Test
    public void carouselSliderAdvancesByItselfWrapsWhenSwipedAndOpensItsShow() throws Exception {
        homeRow("featured").addProperty("carousel", true);
        launch();
        waitFor("the slider", () -> findText(main, "Bubble Friends") != null);
        // 5100 ms is just past the refresh interval, so the carousel has moved on exactly one
        // show.
        run(5100);
        assertNotNull("advanced after the refresh interval", findText(main, "Space Pups"));
        assertNull(findText(main, "Bubble Friends"));

        ViewPager pager = main.findViewById(R.id.horizontal_pager);
        // Trace: from Space Pups, back one page is Bubble Friends, then Dino Dance by wrapping,
        // then Space Pups; forward gives Dino Dance, Bubble Friends by wrapping, then Space Pups,
        // and a last step back leaves Bubble Friends to tap.
        swipe(pager, -1);
        assertNotNull(findText(main, "Bubble Friends"));
        swipe(pager, -1);
        assertNotNull("before the first show comes the last", findText(main, "Dino Dance"));
        swipe(pager, -1);
        assertNotNull("and before that the one ahead of it", findText(main, "Space Pups"));
        swipe(pager, 1);
        swipe(pager, 1);
        assertNotNull("after the last show comes the first", findText(main, "Bubble Friends"));
        swipe(pager, 1);
        assertNotNull("and then the second", findText(main, "Space Pups"));
        swipe(pager, -1);

        tap("Bubble Friends");
        waitFor("the show's page", () -> screen() instanceof DefaultShowFragment);
        waitFor("its episodes", () -> texts(main).contains("Coral Castle") && texts(main).contains("Friends who float through the sea."));
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void infiniteSliderGoesRoundBothWaysWithTheShowsDetails() throws Exception {
        // Both flags are set at the top level of the configuration, not on a row.
        backend.config().addProperty("infinite", true);
        backend.config().addProperty("detailsShown", true);
        launch();
        waitFor("the slider", () -> findText(main, "Bubble Friends") != null);
        ViewPager pager = main.findViewById(R.id.horizontal_pager);
        // Under xhdpi the configured 16 stays 16 pixels, showing that the padding is not scaled by
        // density.
        assertEquals("padding in pixels as given", 16, pager.getPaddingTop());
        TextView title = main.findViewById(R.id.sliderDetailsTitle);
        TextView description = main.findViewById(R.id.sliderDetailsDescription);
        assertEquals("Friends who float through the sea.", description.getText().toString());
        List<String> seen = new ArrayList<>();
        // Trace: from Bubble Friends, four steps forward show Space Pups, Dino Dance, Bubble
        // Friends and Space Pups; five back show Bubble Friends, Dino Dance, Space Pups, Bubble
        // Friends and Dino Dance, so it wraps both ways.
        for (int by : new int[]{1, 1, 1, 1, -1, -1, -1, -1, -1}) {
            swipe(pager, by);
            seen.add(title.getText().toString());
            // The details title must match a page that is actually shown.
            assertNotNull(seen.toString(), findText(main, title.getText().toString()));
        }
        assertEquals(List.of("Space Pups", "Dino Dance", "Bubble Friends", "Space Pups", "Bubble Friends", "Dino Dance", "Space Pups", "Bubble Friends", "Dino Dance"), seen);
    }

    @Test
    @Config(qualifiers = "+television")
    public void tvListingRowTogglesTheFavoriteOfAVideoOnceSignedIn() throws Exception {
        launch();
        waitFor("the TV rows", () -> row("New episodes").contains("Stomp Party"));
        // The title's grandparent is the row's list, whose left padding is checked.
        View list = ((View) findText(main, "The Big Bubble").getParent().getParent());
        assertEquals("items start inside the overscan inset", main.getResources().getDimensionPixelOffset(R.dimen.overscan_inset), list.getPaddingLeft());
        // On TV, tapping a video toggles its favorite instead of playing it, so signed out it
        // shows the login prompt.
        tap("The Big Bubble");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.favorite_mark_description), shadowOf(prompt).getMessage().toString());
        assertNull("no player on TV", main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment"));
        prompt.dismiss();

        signIn();
        waitFor("kiki's rows", () -> row("My favorites").contains("Space Pups") && row("My playlists").contains("Kiki's mix"));
        tap("The Big Bubble");
        waitFor("the new favorite in its row", () -> row("My favorites").contains("The Big Bubble"));
        run(500);
        // The new favorite comes before Space Pups and appears only once after the half-second
        // settle.
        assertEquals("each once", List.of("The Big Bubble", "Space Pups"), titles(row("My favorites")));
        assertTrue(ask("api/favorites").contains("\"ep-1\""));
        tap("The Big Bubble");
        waitFor("the favorite to leave its row", () -> !row("My favorites").contains("The Big Bubble"));
        assertFalse(ask("api/favorites").contains("\"ep-1\""));

        tap("Kiki's mix");
        // On TV an item that is not a video, here a playlist, opens the Profile screen.
        waitFor("the profile for an item that is no video", () -> "Profile".equals(toolbarTitle()));
    }

    /** A swipe by one page, in the given direction, settled. */
    static void swipe(ViewPager pager, int by) throws InterruptedException {
        pager.setCurrentItem(pager.getCurrentItem() + by, true);
        // 300 ms lets the smooth scroll finish so the page shown is settled before it is read.
        run(300);
    }
}
