/*
 * Tests the cast button of the toolbar and of a show's detail screen against a CastDevice kept in
 * the static CastDevice.network list. Connecting follows one order: a tap shows a connecting
 * dialog and the opening icon, then after CastManager.CONNECT_TIME the TV holds a pairing code and
 * a code dialog appears, and entering that code connects. A tap on a connected button asks "Stop
 * casting?", and confirming disconnects. The button's state is read from the resource id its
 * background was created from, and find() locates both the button and the code field.
 */
package app.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.StartedApp;
import castdevice.CastDevice;

/** The cast button of the home section's toolbar and of a show's detail screen, with the stand-in TV on the network. */
public class CastTest extends StartedApp {

    /**
     * The first device on the shared list; a test that takes it off must put it back at index 0.
     */
    private final CastDevice tv = CastDevice.network.get(0);

    @Test
    public void sectionCastButtonConnectsWithTheTvsCodeAndStops() throws Exception {
        ImageView button = homeCastButton();
        // Off before any tap.
        assertEquals(R.drawable.cast_off, icon(button));
        button.performClick();
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        assertEquals(R.drawable.cast_openning, icon(button));
        // The code stays null until CONNECT_TIME has passed, so the TV is not reached at the
        // moment of the tap.
        assertNull("the TV is reached only after the connecting time", tv.pairingCode);
        AlertDialog code = pairingCodeDialog();
        // The connecting dialog is closed once the code dialog is up.
        assertFalse(connecting.isShowing());
        enter(code, tv.pairingCode);
        assertTrue(tv.connected);
        assertEquals(R.drawable.cast_on, icon(button));

        stop(button);
        assertFalse(tv.connected);
        assertEquals(R.drawable.cast_off, icon(button));
    }

    @Test
    public void wrongCodeNoTvOrCancelledConnectingLeaveTheButtonOff() throws Exception {
        ImageView button = homeCastButton();
        button.performClick();
        AlertDialog code = pairingCodeDialog();
        // Any code other than the TV's: 1111 when the TV's is 0000, otherwise 0000.
        enter(code, tv.pairingCode.equals("0000") ? "1111" : "0000");
        assertFalse(tv.connected);
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.cast_off, icon(button));

        // The user closes the connecting dialog before the TV is reached: the attempt is given up.
        ShadowToast.reset();
        button.performClick();
        ShadowDialog.getLatestDialog().cancel();
        // Runs 300 ms past the connecting time, when a pairing code would have appeared had the
        // attempt gone on.
        run(CastManager.CONNECT_TIME + 300);
        assertNull(tv.pairingCode);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.cast_off, icon(button));

        // With the TV off the network the attempt fails with the same toast; the finally block
        // puts it back at index 0 even when an assertion fails, since the static list outlives the
        // test.
        CastDevice.network.remove(tv);
        try {
            button.performClick();
            run(CastManager.CONNECT_TIME + 300);
            assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.cast_off, icon(button));
        } finally {
            CastDevice.network.add(0, tv);
        }
    }

    @Test
    public void castDisabledInConfigurationHidesTheButton() throws Exception {
        // Changed before launch so the app reads it at start, which is why this test launches
        // directly instead of calling homeCastButton.
        backend.config().addProperty("castEnabled", false);
        launch();
        waitFor("the home rows", () -> texts(main).contains("New episodes"));
        ViewGroup right = main.findViewById(R.id.rightToolBarButtons);
        // The other buttons stay, so a null castButton means only the cast button is gone and not
        // the whole toolbar.
        assertTrue("the other toolbar buttons stay", right.getChildCount() > 0);
        assertNull(castButton());
    }

    @Test
    public void showDetailCastButtonConnectsAndStops() throws Exception {
        ImageView button = showCastButton();
        assertEquals(R.drawable.cast_off, icon(button));
        connect(button);
        assertTrue(tv.connected);
        assertEquals(R.drawable.cast_on, icon(button));
        stop(button);
        assertFalse(tv.connected);
        assertEquals(R.drawable.cast_off, icon(button));
    }

    @Test
    public void castingGoesOnAcrossTheShowScreenAndBack() throws Exception {
        // Connects from the home screen; showCastButton then reuses main, so the same connection
        // is seen from the detail screen.
        connect(homeCastButton());
        assertEquals(R.drawable.cast_on, icon(showCastButton()));
        main.onBackPressed();
        waitFor("the home section again", () -> texts(main).contains("New episodes"));
        ImageView home = castButton();
        assertNotNull("the section's cast button is back", home);
        assertEquals(R.drawable.cast_on, icon(home));
        assertTrue(tv.connected);
    }

    private ImageView homeCastButton() throws Exception {
        launch();
        waitFor("the cast button", () -> castButton() != null);
        return castButton();
    }

    private ImageView showCastButton() throws Exception {
        // Reuses the running app when the test has already launched it.
        if (main == null) {
            launch();
        }
        tap("Bubble Friends");
        // "3 Episodes" shows that the show's detail screen has loaded.
        waitFor("the show's detail screen", () -> texts(main).contains("3 Episodes"));
        ImageView button = castButton();
        assertNotNull(button);
        return button;
    }

    /** The shown cast button of the current screen, or null. */
    private ImageView castButton() {
        // find() fills the one slot with the first match, depth first.
        View[] found = new View[1];
        find(main.getWindow().getDecorView(), found);
        return (ImageView) found[0];
    }

    private void connect(ImageView button) throws Exception {
        button.performClick();
        enter(pairingCodeDialog(), tv.pairingCode);
    }

    private static void stop(ImageView button) throws Exception {
        button.performClick();
        run(100);
        // The latest dialog is the one just shown by the tap, asking whether to stop.
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Stop casting?", shadowOf(stop).getMessage().toString());
        stop.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
    }

    private AlertDialog pairingCodeDialog() throws Exception {
        // Waits past CONNECT_TIME for the TV to answer with its code.
        run(CastManager.CONNECT_TIME + 100);
        AlertDialog code = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        assertEquals(main.getString(R.string.pairing_code_dialog_title), shadowOf(code).getTitle().toString());
        assertNotNull("the TV shows its code", tv.pairingCode);
        return code;
    }

    private static void enter(AlertDialog dialog, String code) throws Exception {
        View[] field = new View[1];
        // The first shown EditText of the dialog takes the code.
        find(dialog.getWindow().getDecorView(), field);
        ((EditText) field[0]).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(200);
    }

    /** The first shown cast button or text field under the view. */
    private static void find(View view, View[] found) {
        // The found[0] == null check keeps the first match: the walk still descends, but nothing
        // later overwrites it. A match is either the cast button by id or any text field.
        if (found[0] == null && view.isShown() && (view.getId() == R.id.chromeCastButton || view instanceof EditText)) {
            found[0] = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static int icon(ImageView button) {
        // The resource the background drawable was created from tells off, opening and on apart.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }
}
