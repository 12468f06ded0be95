/*
 * Tests for the TV main menu, which is opened by tapping the home section's title. The listed
 * entries mix the backend config's menu with a login or logout entry first and a parental-controls
 * entry when that flag is on. Icons show when menuIconsEnabled is set. Key events sent to the
 * menu's RecyclerView drive selection, logout, and the back and menu keys. openMenu gives the list
 * focus so that key() reaches the selected entry.
 */
package app.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.DrawableWrapper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.codes.ui.SplashActivity;
import com.google.gson.JsonParser;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.StartedApp;
import app.core.account.Network;
import app.tv.menu.MainMenuFragment;

public class MenuTest extends StartedApp {

    @Test
    public void theMenuListsTheBackendsEntriesWithIconsAfterLogInAndAnEntryOpensItsScreen() throws Exception {
        // Renaming config entry 2 shows that titles come from the config. It appears at position 3
        // because the login entry comes first.
        backend.config().getAsJsonArray("menu").get(2).getAsJsonObject().addProperty("title", "Our posts");
        backend.config().addProperty("menuIconsEnabled", true);
        backend.config().addProperty("parentalControlsEnabled", true);
        launch();
        MainMenuFragment menu = openMenu();
        assertEquals(List.of("Log in / Register", "Home", "Shows", "Our posts", "Search", "Parental controls"), titles(menu));
        // Six icons for six entries means every entry, including the app's own, has one.
        assertEquals("every entry shows its icon", 6, icons(menu));
        TextView first = menu.menuRecycler.getChildAt(0).findViewById(R.id.title), second = menu.menuRecycler.getChildAt(1).findViewById(R.id.title);
        // The first entry is the selected one, so its text colour must differ from the next
        // entry's.
        assertNotEquals("the selected entry stands out", first.getCurrentTextColor(), second.getCurrentTextColor());

        menu("Home", "Shows");
        // The Shows section shows All shows and not home's New episodes.
        waitFor("the Shows section", () -> texts(main).contains("All shows") && !texts(main).contains("New episodes"));
        main.onBackPressed();
        waitFor("the menu over home again", () -> texts(main).containsAll(List.of("New episodes", "Our posts")) && !texts(main).contains("All shows"));
    }

    @Test
    public void signedInTheFirstEntryLogsOutThroughTheSplashScreen() throws Exception {
        backend.config().addProperty("menuIconsEnabled", true);
        launch();
        signIn("kiki", "bubbles1");
        // With parental controls off, signing in raises no gate dialog.
        assertNull("no parental gate without parental controls", latestAlert());
        MainMenuFragment menu = openMenu();
        assertEquals("Log out", titles(menu).get(0));
        // One icon fewer than before, because there is no parental-controls entry.
        assertEquals(5, icons(menu));
        // Centre on the selected first entry logs out, which finishes the activity and starts
        // SplashActivity.
        key(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the restart", () -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Network.isLoggedIn());
        launch();
        assertEquals("Log in / Register", titles(openMenu()).get(0));
    }

    @Test
    public void backOnTheMenuAsksToExitExceptOnAmazonWhereItClosesTheMenu() throws Exception {
        launch();
        MainMenuFragment menu = openMenu();
        // On the default platform, back opens an exit dialog. Cancel keeps the app and yes
        // finishes it.
        key(menu, KeyEvent.KEYCODE_BACK);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(200);
        assertFalse("cancel stays", main.isFinishing());
        key(menu, KeyEvent.KEYCODE_BACK);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(200);
        assertTrue("yes leaves the app", main.isFinishing());

        // With the device platform set in the config, back closes the menu fragment with no
        // dialog, while the menu key still asks.
        backend.config().add("device", JsonParser.parseString("{\"platform\": {\"name\": \"amazon\"}}"));
        launch();
        // Dialogs from the first launch are cleared, so the null check below only sees ones shown
        // after the relaunch.
        ShadowAlertDialog.reset();
        menu = openMenu();
        key(menu, KeyEvent.KEYCODE_BACK);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("TVMenuFragment"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        menu = openMenu();
        key(menu, KeyEvent.KEYCODE_MENU);
        assertTrue("the menu key asks everywhere", ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Opens the menu with a tap on the home section's title. */
    private MainMenuFragment openMenu() throws InterruptedException {
        tap("Home");
        MainMenuFragment menu = (MainMenuFragment) main.getSupportFragmentManager().findFragmentByTag("TVMenuFragment");
        // Focus on the list makes the key events below go to its selected entry.
        menu.menuRecycler.requestFocusFromTouch();
        return menu;
    }

    private static void key(MainMenuFragment menu, int code) throws InterruptedException {
        menu.menuRecycler.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(300);
    }

    /** The number of menu rows whose icon has a drawable. */
    private static long icons(MainMenuFragment menu) {
        // Only shown rows count. Each row's image drawable must be a DrawableWrapper, and the row
        // counts when the wrapped drawable is not null.
        return IntStream.range(0, menu.menuRecycler.getChildCount()).filter(i -> menu.menuRecycler.getChildAt(i).isShown()
                && ((DrawableWrapper) ((ImageView) menu.menuRecycler.getChildAt(i).findViewById(R.id.image)).getDrawable()).getDrawable() != null).count();
    }

    private static List<String> titles(MainMenuFragment menu) {
        // Titles come from the adapter's items, so entries not laid out on screen are included
        // too.
        return menu.menuAdapter.items.stream().map(entry -> entry.getTitle()).collect(Collectors.toList());
    }
}
