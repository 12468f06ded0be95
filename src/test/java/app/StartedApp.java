/*
 * Shared setup for the app's Robolectric tests. A Backend runs around each test, started on
 * Backend.port() before it and stopped after it. launch() follows SplashActivity into
 * CODESMainActivity and stores it in main, which every other helper reads. Time moves only through
 * run() and waitFor(), which idle the main looper in 50 ms steps. The view helpers walk the
 * window's tree depth first and only through shown views: findText, texts and row share collect,
 * while tap, menu, signIn and the full-screen pair act on what they find, the way a user or the
 * system would.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codes.playback.FullScreenPlaybackActivity;
import com.codes.ui.CODESMainActivity;
import com.codes.ui.SplashActivity;
import com.viva.kidsflix.R;

import app.form.FormFragment;
import app.tv.menu.MainMenuFragment;
import app.util.navigation.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Base of the tests: the backend stand-in running, the app started from its splash screen as a user starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public abstract class StartedApp {

    /**
     * Set anew before each test; subclasses also read and change its data and config.
     */
    protected Backend backend;
    /**
     * Null until launch(), and replaced by every later launch, such as the one after signIn.
     */
    protected CODESMainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(Backend.port());
        // The field is static, so a value left by an earlier test in the same process would
        // otherwise carry into this one.
        Navigator.redirectItem = null; // nothing waits to open in a new process
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Launches SplashActivity, follows it into the main activity and waits for the home section. */
    protected CODESMainActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-slot array lets the lambda store the intent it polls for, since a lambda can only
        // read effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept on the first
        // hit instead of being asked for again.
        waitFor("the splash screen to start the main activity", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        main = Robolectric.buildActivity(CODESMainActivity.class, next[0]).setup().get();
        // Half a second for the main activity's first tasks before the caller looks at it.
        run(500);
        return main;
    }

    /** Lets the main thread run for that long (clock time too), taking answers from the backend. */
    protected static void run(long millis) throws InterruptedException {
        // Steps are rounded up to 50 ms with a 5 ms real sleep per step, so run(120) idles three
        // times.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs the main thread until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of run(50) make 10 s of simulated time; the condition is checked before each
        // wait, so one that already holds returns at once.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            run(50);
        }
        // One last check after the final wait, failing with the name of what was awaited.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The shown view whose text is this, in the given activity's window. */
    protected static TextView findText(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        // With texts null, collect gathers the views whose text equals the given one.
        collect(activity.getWindow().getDecorView(), text, found, null);
        // The first match in depth-first order, or null when nothing shown has that text.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Waits until a view with this text shows in the main activity, then taps it (or its clickable parent). */
    protected void tap(String text) throws InterruptedException {
        // The view is looked up again after waiting, since the supplier's result is not kept.
        waitFor("\"" + text + "\" on screen", () -> findText(main, text) != null);
        View view = findText(main, text);
        // Climbs to the nearest clickable ancestor, so a label inside a clickable row passes the
        // tap on; when nothing above is clickable it stops at the root, and the click goes to that
        // view.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertNotNull(view);
        view.performClick();
        // 200 ms for the click's effects to run.
        run(200);
    }

    /** Opens the app menu with a tap on the toolbar title, moves down to the entry as a remote does and selects it. */
    protected void menu(String toolbarTitle, String entry) throws InterruptedException {
        tap(toolbarTitle);
        MainMenuFragment menu = (MainMenuFragment) main.getSupportFragmentManager().findFragmentByTag("TVMenuFragment");
        assertNotNull("the menu opens", menu);
        menu.menuRecycler.requestFocusFromTouch(); // a remote's key leaves touch mode; the menu holds focus
        // At most 20 down presses, stopping once the selected title matches; the assertion below
        // fails if the entry is missing or more than 20 steps away.
        for (int i = 0; i < 20 && !entry.equals(menu.menuAdapter.selectedItem().getTitle()); i++) {
            menu.menuRecycler.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        }
        assertEquals(entry, menu.menuAdapter.selectedItem().getTitle());
        // DPAD_CENTER selects the highlighted entry, as a remote's OK key would.
        menu.menuRecycler.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        run(500);
    }

    /** Signs in with the toolbar's "Log in" form and follows the restart that a sign-in makes. */
    protected void signIn(String username, String password) throws Exception {
        tap("Log in");
        FormFragment[] form = new FormFragment[1];
        // Waits for a form in the content layout whose submit button is already set; the form is
        // kept in a one-slot array for the lambda.
        waitFor("the login form", () -> main.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof FormFragment
                && (form[0] = (FormFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_layout)).submitButton != null);
        // The first two field layouts are taken as username and password, in that order.
        form[0].fieldLayouts.get(0).editText.setText(username);
        form[0].fieldLayouts.get(1).editText.setText(password);
        form[0].submitButton.performClick();
        // A sign-in finishes main, so launch() starts the app again from the splash and replaces
        // main.
        waitFor("the restart after signing in", () -> main.isFinishing());
        launch();
    }

    /** Swipes up the inline player's view as a finger does and follows it into the full screen it starts, which covers the main activity. */
    protected ActivityController<FullScreenPlaybackActivity> swipeToFullScreen(View inline) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // One gesture sharing the down time now: the finger goes down at y 200, moves to 120 after
        // 20 ms and lifts at 40 after 40 ms, an upward swipe of 160 px at x 100.
        inline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        inline.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 120, 0));
        inline.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 40, 0));
        run(500);
        // The player starts the full screen for a result, and its intent is taken so the activity
        // can be built by hand, since Robolectric starts no activity by itself.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FullScreenPlaybackActivity.class.getName(), intent.getComponent().getClassName());
        // Main is paused because the full screen now covers it.
        new Instrumentation().callActivityOnPause(main);
        // setup() creates, starts and resumes the full screen from the same intent.
        ActivityController<FullScreenPlaybackActivity> full = Robolectric.buildActivity(FullScreenPlaybackActivity.class, intent).setup();
        run(500);
        return full;
    }

    /** Closes the finishing full screen and brings the main activity back with its result, as Android does. */
    protected void closeFullScreen(ActivityController<FullScreenPlaybackActivity> full) throws InterruptedException {
        assertTrue(full.get().isFinishing());
        // The full screen is torn down before main receives its result and resumes.
        full.pause().stop().destroy();
        // receiveResult matches the pending request by the intent the full screen was started
        // with, and hands over the result code it set, with no data.
        shadowOf(main).receiveResult(full.get().getIntent(), shadowOf(full.get()).getResultCode(), null);
        // Resumed after the result, so main's resume code sees what the full screen decided.
        new Instrumentation().callActivityOnResume(main);
        run(1000);
    }

    /** The latest alert shown, leaving out the login prompt of a signed-out home's favorites row. */
    protected static AlertDialog latestAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog backwards and returns the first alert that is not the
        // favorites login prompt.
        for (int i = shown.size() - 1; i >= 0; i--) {
            // The prompt is recognized by a message equal to the favorite_mark_description string.
            if (shown.get(i) instanceof AlertDialog && !RuntimeEnvironment.getApplication().getString(R.string.favorite_mark_description)
                    .equals(String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage()))) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The texts of the row with this title (empty while it is hidden). */
    protected List<String> row(String title) {
        TextView header = findText(main, title);
        List<String> out = new ArrayList<>();
        if (header != null) {
            // The header's grandparent is taken as the row, so the list holds the title itself
            // along with the row's other shown texts.
            views((View) header.getParent().getParent(), TextView.class).forEach(v -> out.add(v.getText().toString()));
        }
        return out;
    }

    /** The shown views of that class in the tree under this view, depth first. */
    protected static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The view itself counts when it is shown and of the type, so a TextView asked for as
        // TextView returns itself.
        if (view.isShown() && type.isInstance(view)) {
            out.add(type.cast(view));
        }
        // Children are only visited under a shown ViewGroup, so a hidden view ends the walk of its
        // subtree.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    /** The texts shown in the activity's window, in order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, null, out);
        return out;
    }

    /**
     * Two modes: with texts given, every nonempty shown text is added and text and found go
     * unused; otherwise the views whose text equals text are added to found.
     */
    private static void collect(View view, String text, List<TextView> found, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String value = ((TextView) view).getText().toString();
            if (texts != null) {
                texts.add(value);
            } else if (value.equals(text)) {
                found.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found, texts);
            }
        }
    }
}
