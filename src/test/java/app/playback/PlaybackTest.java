/*
 * Plays items through the app's session manager under Robolectric and checks the player, the
 * playback fragments and what the backend records. player waits until the SimplePlaybackFragment
 * exists and the single session's presenter holds the wanted video, then returns that presenter;
 * session does the same for a session named by id. Tests advance time with run to let videos reach
 * their end, then check what follows: a closed player, suggestions, a premium offer or the next
 * episode, and the per-item views map on the backend. find walks a view tree breadth-first for
 * shown text and climbs to a clickable ancestor so a click reaches its handler.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.codes.app.App;
import com.codes.playback.FullScreenPlaybackActivity;
import com.codes.playback.helpers.PlaybackServiceImpl;
import com.codes.video.PlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ads.fragment.ProductOfferingFragment;
import ads.fragment.VideoFragment;
import app.StartedApp;
import app.core.helper.session.PlaybackSource;
import app.playback.fragment.SimplePlaybackFragment;
import app.player.video.VideoPlayerController;

/** Issues 18 and 26: an episode tapped in a row plays over the section, ends, goes full screen; a premium one stays locked; the showcase feed. */
public class PlaybackTest extends StartedApp {

    @Test
    public void aTappedEpisodePlaysAndLeavingItReportsTheView() throws Exception {
        launch();
        tap("Coral Castle");
        VideoPlayerController player = player("ep-3");
        waitFor("the video to play", player::isPlaying);
        assertEquals("Coral Castle", playerView(main.getSupportFragmentManager()).infoPanel.getText().toString());
        long start = position(player);
        run(3000);
        // Three seconds of run time must move the position by at least 2500 ms, leaving slack for
        // start-up.
        assertTrue("the position advances", position(player) - start >= 2500);

        App.instance.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // A ringing-phone broadcast must pause playback.
        waitFor("a ringing phone to pause it", () -> !player.isPlaying());

        main.onBackPressed();
        waitFor("the player to close", () -> playback() == null);
        assertTrue(texts(main).contains("New episodes"));
        // The view is reported after the player closes, so the backend's views map is polled for
        // it.
        waitFor("the view reported to the backend", () -> backend.data().has("views") && backend.data().getAsJsonObject("views").has("ep-3"));
    }

    @Test
    public void aFinishedVideoClosesAndOneWithSuggestionsPlaysThePickedOneNext() throws Exception {
        launch();
        tap("Coral Castle");
        player("ep-3");
        // The extra half second takes the player past the end of the video.
        run(30500); // the player stand-in's 30 s
        waitFor("the player to close at the end", () -> playback() == null);
        assertTrue(texts(main).contains("New episodes"));
        // The views map counts per item id; ep-3 is counted once, at its end.
        assertEquals("the last of its show counts its view at its end", "{\"ep-3\":1}", String.valueOf(backend.data().get("views")));

        tap("Starry Nap");
        VideoPlayerController player = player("ep-5");
        run(30500);
        // Starry Nap does not close at its end but shows suggestions, so it is not the last of its
        // show.
        waitFor("the suggestions at the end", () -> find(playback().requireView(), "Bubble Bedtime") != null);
        find(playback().requireView(), "Bubble Bedtime").performClick();
        waitFor("the picked item to play", () -> player.isPlaying() && position(player) > 1000);
        assertEquals("Bubble Bedtime", playerView(main.getSupportFragmentManager()).infoPanel.getText().toString());
    }

    @Test
    public void aPremiumEpisodePickedFromTheSuggestionsStaysLocked() throws Exception {
        launch();
        tap("Starry Nap");
        VideoPlayerController player = player("ep-5");
        run(30500);
        waitFor("the suggestions at the end", () -> find(playback().requireView(), "Stomp Party") != null);
        find(playback().requireView(), "Stomp Party").performClick();
        // The locked item is loaded into the same controller rather than a new one.
        assertSame(player, player("ep-6"));
        waitFor("its premium offer", () -> find(playback().requireView(), "Stomp Party is for Premium members.") != null);
        // With no "Not now" button the offer cannot be skipped.
        assertNull("nothing leads past it but buying", find(playback().requireView(), "Not now"));
        run(3000);
        assertFalse("it does not play", player.isPlaying());
    }

    @Test
    public void anAudioItemOfACollectionPlaysThroughThePlaybackService() throws Exception {
        launch();
        tap("Bedtime Stories");
        tap("Sleepy Sea Song");
        VideoPlayerController player = player("au-1");
        // Audio starts the playback service; Robolectric only records the intent, so the test
        // builds and starts the service itself.
        Intent intent = shadowOf(App.instance).getNextStartedService();
        assertEquals(PlaybackServiceImpl.class.getName(), intent.getComponent().getClassName());
        PlaybackServiceImpl service = Robolectric.buildService(PlaybackServiceImpl.class, intent).create().startCommand(0, 1).get();
        // The controller's service connection must hold this service, so the session plays through
        // it.
        assertSame("the service holds its session", service, player.serviceConnection.service);
        waitFor("it to play", () -> player.isPlaying() && position(player) > 1000);
        assertEquals("Sleepy Sea Song", playerView(main.getSupportFragmentManager()).infoPanel.getText().toString());
    }

    @Test
    public void anEpisodeThatEndsGoesOnToTheNextOne() throws Exception {
        launch();
        tap("Bubble Bedtime");
        VideoPlayerController player = player("ep-2");
        // This episode first shows an offer that can be skipped; "Not now" lets it play.
        waitFor("its offer", () -> find(playback().requireView(), "Not now") != null);
        find(playback().requireView(), "Not now").performClick();
        waitFor("the video to play", player::isPlaying);
        run(30500); // the player stand-in's 30 s
        // At the end the same controller moves on to ep-3 instead of closing.
        assertSame("the same player goes on", player, player("ep-3"));
        waitFor("the next episode to play", () -> player.isPlaying() && position(player) > 1000);
        assertEquals("Coral Castle", playerView(main.getSupportFragmentManager()).infoPanel.getText().toString());
        main.onBackPressed();
        waitFor("its own view reported", () -> backend.data().has("views") && backend.data().getAsJsonObject("views").has("ep-3"));
        // Each episode is counted once: ep-2 at its end and ep-3 when back leaves it.
        assertEquals("one view each, the first's at its end", "{\"ep-2\":1,\"ep-3\":1}", backend.data().get("views").toString());
    }

    @Test
    public void aSwipeUpOpensFullScreenOnTheSamePlaybackAndBackReturnsInline() throws Exception {
        launch();
        tap("Coral Castle");
        VideoPlayerController player = player("ep-3");
        waitFor("the video to play", player::isPlaying);
        View inline = playback().requireView();
        long now = SystemClock.uptimeMillis();
        // A touch at y 400 falls below the inline player; false means no view consumed it, so it
        // is left to the section.
        assertFalse("a touch below the inline player is left to the section", inline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0)));
        ActivityController<FullScreenPlaybackActivity> full = swipeToFullScreen(inline);
        PlayerView fullView = playerView(full.get().getSupportFragmentManager());
        // Full screen takes over the same player view, so playback goes on without restarting.
        assertSame("the same playback goes on full screen", fullView, player.videoPlayer.playerView);
        assertTrue(player.isPlaying());
        long start = position(player);

        full.get().onBackPressed();
        closeFullScreen(full);
        // Back returns that player view to the inline fragment, and the position keeps moving.
        assertSame("back inline", playerView(main.getSupportFragmentManager()), player.videoPlayer.playerView);
        assertTrue("it plays on", player.isPlaying() && position(player) > start);
    }

    @Test
    public void aPremiumEpisodeAsksForSignInOrUpgradeInsteadOfPlaying() throws Exception {
        launch();
        tap("Stomp Party");
        VideoPlayerController player = player("ep-6");
        waitFor("the premium offer in its place", () -> playback().getChildFragmentManager().findFragmentByTag("ProductOfferingFragment") != null
                && find(playback().requireView(), "Stomp Party is for Premium members.") != null);
        assertNull("nothing leads past it but buying", find(playback().requireView(), "Not now"));
        run(3000);
        // Position 0 after three seconds shows the video never started.
        assertEquals("the video does not play", 0, position(player));

        ProductOfferingFragment offer = (ProductOfferingFragment) playback().getChildFragmentManager().findFragmentByTag("ProductOfferingFragment");
        offer.buyButton.performClick();
        // A guest tapping buy is sent to the sign-in form, and nothing plays meanwhile.
        waitFor("a guest to be asked to sign in", () -> findText(main, "Log in or sign up") != null);
        assertEquals(0, position(player));
    }

    @Test
    public void theShowcaseFeedPlaysItsFirstItem() throws Exception {
        // An app that launches into showcases, its feed a column of the notifications screen, here its first screen.
        backend.config().addProperty("launchMode", "SHOWCASES");
        // The notifications section gets a showcase row and is put at index 0, so launch opens it
        // first.
        JsonArray sections = backend.config().getAsJsonArray("sections");
        for (int i = 0; i < sections.size(); i++) {
            JsonObject section = sections.get(i).getAsJsonObject();
            if (section.get("id").getAsString().equals("notifications")) {
                section.getAsJsonArray("rows").add(JsonParser.parseString("{\"id\": \"showcase\", \"title\": \"Watch\", \"type\": \"showcase\", \"endpoint\": \"items\", \"params\": {\"type\": \"VIDEO\"}}"));
                sections.set(0, section);
            }
        }
        launch();
        tap("Watch");
        // The feed creates one session per item, named "showcase:" followed by the item's
        // position.
        waitFor("players in the feed's first items", () -> session("showcase:0") != null && session("showcase:1") != null);
        VideoPlayerController first = session("showcase:0");
        VideoPlayerController second = session("showcase:1");
        assertEquals("ep-1", first.getVideo().getId());
        assertEquals("ep-2", second.getVideo().getId());
        waitFor("the first item's ad", () -> texts(main).contains("Advertisement"));
        // The poll that follows the ad must be answered before the first item plays.
        waitFor("its poll after the ad", () -> findText(main, "Finn") != null);
        findText(main, "Finn").performClick();
        waitFor("the first item to play", () -> first.isPlaying() && position(first) > 1000);
        // Only the first item plays; its neighbour stays at position 0.
        assertFalse("its neighbour waits", second.isPlaying());
        assertEquals(0, position(second));
    }

    private VideoPlayerController player(String id) throws InterruptedException {
        // Both conditions are needed: the fragment can be present while the session still holds
        // the previous video.
        waitFor("the player of " + id, () -> playback() != null && App.instance.component.sessionManager().getSingleSession() != null
                && App.instance.component.sessionManager().getSingleSession().presenter.getVideo().getId().equals(id));
        return (VideoPlayerController) App.instance.component.sessionManager().getSingleSession().presenter;
    }

    private static VideoPlayerController session(String id) {
        PlaybackSource source = App.instance.component.sessionManager().getSession(id);
        // Null while no such session exists, so waitFor can keep polling.
        return source == null ? null : (VideoPlayerController) source.presenter;
    }

    private SimplePlaybackFragment playback() {
        return (SimplePlaybackFragment) main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment");
    }

    private static PlayerView playerView(androidx.fragment.app.FragmentManager activityFragments) {
        Fragment playback = activityFragments.findFragmentByTag("SimplePlaybackFragment");
        // The player view sits in the VideoFragment inside the playback fragment's child manager;
        // a missing fragment throws.
        return ((VideoFragment) playback.getChildFragmentManager().findFragmentByTag("VideoFragment")).playerView;
    }

    private static long position(VideoPlayerController player) {
        // The position of the underlying player, in milliseconds.
        return player.videoPlayer.player.getCurrentPosition();
    }

    /** The shown view under root with this text (or its clickable parent). */
    private static View find(View root, String text) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // The list grows as it is read, giving a breadth-first walk without a separate queue.
        for (int i = 0; i < all.size(); i++) {
            View view = all.get(i);
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                // Climbs to the nearest clickable ancestor and stops at root, which is returned
                // even when it is not clickable.
                while (!view.isClickable() && view != root) {
                    view = (View) view.getParent();
                }
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int c = 0; c < ((android.view.ViewGroup) view).getChildCount(); c++) {
                    all.add(((android.view.ViewGroup) view).getChildAt(c));
                }
            }
        }
        return null;
    }
}
