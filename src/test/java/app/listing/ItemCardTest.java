/*
 * Tests the info card that opens under a row item, under Robolectric with the shared backend.
 * openCard taps the info button beside a title, and cardView finds a button inside the first
 * visible buttons layout. The checks compare the card's state with what ask reads from the
 * backend. Favorite and playlist changes are made by tapping card buttons and then awaited in the
 * home rows, because the app applies them asynchronously. items turns an AlertDialog's list into
 * strings so menus and pickers can be compared directly.
 */
package app.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.form.FormFragment;
import app.showdetail.assets.EpisodeDetailFragment;

/** The card an item's info button opens under its row (favorite, playlist, item menu) and the description panel. */
public class ItemCardTest extends RowsApp {

    @Test
    public void videoCardAsksToLogInForPlaylistsAndItsMenuSharesTheItemOrOpensItsPageThatPlaysIt() throws Exception {
        launch();
        openCard("The Big Bubble");
        List<String> shown = texts(main);
        // Signed out, the card shows the title with its duration, and the description.
        assertTrue(shown.toString(), shown.contains("The Big Bubble - 10:00") && shown.contains("A bubble too big to pop."));
        assertFalse("the box is unticked", ((CheckBox) main.findViewById(R.id.checkFaveBtn)).isChecked());

        cardView(R.id.addToPlayListBtn).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Signed out, the playlist button asks to log in; its positive button opens the login
        // form, and back returns to home.
        assertEquals(main.getString(R.string.need_login_playlists), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the login form", () -> screen() instanceof FormFragment);
        main.onBackPressed();
        waitFor("home again", () -> !(screen() instanceof FormFragment));

        cardView(R.id.shareBtn).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The item menu's first entry opens the item's page and the second shares it, as the
        // clicks below use them.
        assertEquals(List.of("More info", "Share"), items(menu));
        shadowOf(menu).clickOnItem(1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps a send intent in a chooser whose text is the title followed by the item's
        // link.
        assertEquals("The Big Bubble https://example.com/ep-1", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        cardView(R.id.shareBtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the episode's page", () -> screen() instanceof EpisodeDetailFragment && texts(main).contains("A bubble too big to pop."));
        // Opening the page does not start playback; only the page's action button starts the
        // player.
        assertNull("nothing is played yet", main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment"));
        main.findViewById(R.id.actionButton).performClick();
        waitFor("the player", () -> main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment") != null);
    }

    @Test
    public void cardOfAFavoriteIsTickedAndUntickingItRemovesTheFavorite() throws Exception {
        // The backend data is changed under its lock before launch, so the app starts with ep-5
        // already a favorite of the first user.
        synchronized (backend) {
            backend.data("users").get(0).getAsJsonObject().getAsJsonArray("favorites").add("ep-5");
        }
        launch();
        signIn();
        waitFor("kiki's favorites", () -> row("My favorites").contains("Starry Nap"));
        openCard("Starry Nap");
        CheckBox box = (CheckBox) cardView(R.id.checkFaveBtn);
        assertTrue("the new episode is one of kiki's favorites", box.isChecked());
        box.performClick();
        waitFor("its favorites row without it", () -> !row("My favorites").contains("Starry Nap"));
        // The removal must reach the backend as well as the row.
        assertFalse(ask("api/favorites").contains("\"ep-5\""));
    }

    @Test
    public void aCardBackFromUnderAnotherShowsTheFavoriteAsItIsNowAndChangesNothing() throws Exception {
        launch();
        signIn();
        openCard("The Big Bubble");
        cardView(R.id.checkFaveBtn).performClick();
        openCard("Coral Castle");
        cardView(R.id.checkFaveBtn).performClick();
        tap("Building a castle of coral.");
        openCard("The Big Bubble");
        cardView(R.id.checkFaveBtn).performClick();
        waitFor("The Big Bubble out of the favorites row", () -> !row("My favorites").contains("The Big Bubble"));
        // Tapping the description brings back the card below. After the half-second settle, its
        // box and the backend must still show The Big Bubble removed, while Coral Castle (ep-3)
        // stays a favorite.
        tap("A bubble too big to pop.");
        waitFor("the card below", () -> cardView(R.id.checkFaveBtn) != null && findText(main, "A bubble too big to pop.") != null);
        run(500);
        assertFalse("the box shows it removed", ((CheckBox) cardView(R.id.checkFaveBtn)).isChecked());
        assertFalse("and it stays removed", row("My favorites").contains("The Big Bubble") || ask("api/favorites").contains("\"ep-1\""));
        assertTrue(ask("api/favorites").contains("\"ep-3\""));
    }

    @Test
    public void signedInTheCardAddsToAPlaylistOfTheUserAndRemovesFromIt() throws Exception {
        launch();
        signIn();
        openCard("Bubble Bedtime");
        // A video in no playlist shows no menu button.
        assertNull("a video of no playlist can be shared by no menu", cardView(R.id.shareBtn));
        // At this point the latest alert is the favorites row prompt; keeping it lets the wait
        // detect that a newer dialog opened.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog(); // the favorites row's login prompt, before signing in
        cardView(R.id.addToPlayListBtn).performClick();
        waitFor("the playlist picker", () -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists the user's playlists followed by a "New playlist" entry.
        assertEquals(List.of("Kiki's mix", "New playlist"), items(picker));
        shadowOf(picker).clickOnItem(0);
        waitFor("the answer", () -> main.getString(R.string.added_to_playlist).equals(ShadowToast.getTextOfLatestToast()));
        // ask reads the playlist's assets as user-1 to confirm that ep-2 was added on the server.
        assertTrue(ask("api/assets?parent_id=playlist-1").contains("\"ep-2\""));

        tap("Kiki's mix");
        // "3 items" confirms that ep-2 joined the playlist.
        waitFor("the playlist's screen", () -> texts(main).contains("Bubble Bedtime") && texts(main).contains("3 items"));
        for (String title : new String[]{"Bubble Bedtime", "Moon Bone"}) {
            openCard(title);
            // On the playlist screen the same button removes the item, which then leaves the shown
            // list.
            cardView(R.id.addToPlayListBtn).performClick();
            waitFor(title + " to leave the playlist", () -> !texts(main).contains(title));
        }
        assertFalse(ask("api/assets?parent_id=playlist-1").contains("\"ep-2\""));
        openCard("The Big Bubble");
        cardView(R.id.addToPlayListBtn).performClick();
        // Removing the last item deletes the playlist: its screen closes back to home, the My
        // playlists row hides, and the backend lists no playlists.
        waitFor("the emptied playlist's screen to close", () -> texts(main).contains("New episodes"));
        waitFor("its row to hide", () -> !texts(main).contains("My playlists"));
        assertTrue("the playlist is gone", ask("api/playlists").startsWith("{\"items\":[],\"total\":0,"));
    }

    @Test
    public void descriptionPanelOfAnItemThatIsNoVideoClosesWhenTapped() throws Exception {
        launch();
        openCard("Bedtime Stories");
        waitFor("the panel", () -> texts(main).contains("Calm episodes for the night."));
        View panel = findText(main, "Calm episodes for the night.");
        // An item that is not a video opens only a description panel, with no button row.
        assertNull("no buttons on a panel", cardView(R.id.checkFaveBtn));
        assertNull("nothing is played", main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment"));
        panel.performClick();
        waitFor("the panel to close", () -> !texts(main).contains("Calm episodes for the night."));
        assertTrue(texts(main).contains("Bedtime Stories"));
    }

    /** Taps the info button of the first item with this title. */
    void openCard(String title) throws Exception {
        // findText returns the first match, so with repeated titles the first item's card opens.
        waitFor(title, () -> findText(main, title) != null);
        ((View) findText(main, title).getParent()).findViewById(com.connectsdk.R.id.info).performClick();
        // The half second lets the card appear before callers look for its buttons.
        run(500);
    }

    /** The shown button of the card with that id (items of a playlist have a remove button of that id too). */
    View cardView(int id) {
        // Only the first buttons layout in the window is searched, then the id inside it; null
        // when there is no layout.
        View buttons = views(main.getWindow().getDecorView(), View.class).stream().filter(v -> v.getId() == R.id.buttonsLayout).findFirst().orElse(null);
        View view = buttons == null ? null : buttons.findViewById(id);
        // A hidden button counts as absent, so tests can assert null for buttons the card does not
        // show.
        return view != null && view.isShown() ? view : null;
    }

    static List<String> items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        // getCount covers every adapter item, not only the rows on screen, so long lists are read
        // in full.
        String[] out = new String[list.getCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.getItemAtPosition(i).toString();
        }
        return Arrays.asList(out);
    }
}
