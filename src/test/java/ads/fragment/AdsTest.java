/*
 * Drives the ad breaks of an episode end to end through the started app and the backend from
 * StartedApp. Each test launches, taps a title, then uses player(id) to wait for the single
 * playback session of that episode and keep its VideoPlayerController. The break is read through
 * child(tag), which looks inside the fragment tagged "SimplePlaybackFragment", and through the
 * backend's recorded data under adEvents, adTracking and views. A position(player) of 0 shows the
 * content has not started yet, and every step moves time with waitFor and run from the base class.
 */
package ads.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.codes.app.App;
import com.codes.playback.FullScreenPlaybackActivity;
import com.google.android.exoplayer2.PlaybackException;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.StartedApp;
import app.ads.player.ExoAdPlayer;
import app.core.api.Endpoints;
import app.core.account.Network;
import app.playback.fragment.child.NativeAdsFragment;
import app.playback.fragment.child.PollFragment;
import app.settings.web.PurchaseWebFragment;
import app.player.video.VideoPlayerController;

/** Issues 19, 26, 30 and 35: the cues of an episode tapped in a row: a static ad, a poll, a VAST ad (and an error while it plays), a two-choice ad and a product offer, before the content; "Why ads?". */
public class AdsTest extends StartedApp {

    @Test
    public void aStaticAdShowsItsPictureBeforeTheContentThenThePollSendsTheChoice() throws Exception {
        launch();
        tap("The Big Bubble");
        VideoPlayerController player = player("ep-1");
        // Checks the fragment under the shared "AdsBaseFragment" tag and its shown label together,
        // so the ad is both chosen and on screen.
        waitFor("the static ad", () -> child("AdsBaseFragment") instanceof StaticAdsFragment && texts(main).contains("Advertisement"));
        StaticAdsFragment ad = (StaticAdsFragment) child("AdsBaseFragment");
        // The picture arrives from the backend, so the test waits for a BitmapDrawable instead of
        // reading the view at once.
        waitFor("its picture from the backend", () -> ad.staticAdImage.getDrawable() instanceof BitmapDrawable);
        // A width of 64 ties the drawable to media/ad-1.png as served by the backend.
        assertEquals("media/ad-1.png, 64 wide", 64, ((BitmapDrawable) ad.staticAdImage.getDrawable()).getBitmap().getWidth());
        assertFalse("not under the loading shadow", ad.shadowLayout.isShown());
        // After 3 s more inside the ad, the content's position must still be 0, so the ad holds
        // the content back.
        run(3000);
        assertEquals("the content waits", 0, position(player));

        // The poll follows once the static ad's time runs out; "Finn" is one of its choices.
        waitFor("the poll when the ad's time is up", () -> child("PollFragment") instanceof PollFragment && findText(main, "Finn") != null);
        assertEquals(0, position(player));
        findText(main, "Finn").performClick();
        // The backend files each ad event under an "episode:event" key, and "ep-1:choice-2" is the
        // key this tap must produce.
        waitFor("the choice on the backend", () -> backend.data().has("adEvents") && backend.data().getAsJsonObject("adEvents").has("ep-1:choice-2"));
        // A position above 1000 ms proves the content itself advanced after the break.
        waitFor("the content after the break", () -> player.isPlaying() && position(player) > 1000);
        assertTrue(child("VideoFragment") instanceof VideoFragment);
    }

    @Test
    public void theViewIsReportedAfterTheContentNotAtTheBreakNorForALockedItem() throws Exception {
        launch();
        tap("The Big Bubble");
        VideoPlayerController player = player("ep-1");
        waitFor("the poll after the static ad", () -> findText(main, "Finn") != null);
        // No "views" key may exist while the break shows; a view counts only once the content has
        // been watched.
        assertFalse("no view while the break shows", backend.data().has("views"));
        findText(main, "Finn").performClick();
        waitFor("the content", () -> player.isPlaying() && position(player) > 2000);
        // Leaving the player with Back is the point after which the view report must arrive.
        main.onBackPressed();
        waitFor("its view after the content", () -> backend.data().has("views"));
        // The views object maps episode id to count, so this means exactly one view for ep-1 and
        // no other entry.
        assertEquals("{\"ep-1\":1}", backend.data().get("views").toString());

        tap("Stomp Party");
        player("ep-6");
        // No sign-in happened in this test, so ep-6 shows the Premium lock instead of content.
        waitFor("its lock", () -> findText(main, "Stomp Party is for Premium members.") != null);
        main.onBackPressed();
        waitFor("the player to close", () -> child("ProductOfferingFragment") == null);
        // An extra second lets any late report reach the backend before the count is checked as
        // unchanged.
        run(1000);
        assertEquals("a locked item counts no view", "{\"ep-1\":1}", backend.data().get("views").toString());
    }

    @Test
    public void aVastAdFromTheAdServerPlaysAndIsTrackedThenTheTwoChoiceAdThenTheContent() throws Exception {
        launch();
        tap("Moon Bone");
        VideoPlayerController player = player("ep-4");
        waitFor("the VAST ad on the ad player", () -> child("AdsBaseFragment") instanceof NativeAdsFragment && player.isPlaying());
        // The ad player behind adCueManager.playback must be the ExoAdPlayer, loading the ad file
        // from the app's API base URL.
        assertEquals(Endpoints.baseUrl() + "media/ad-1.mp4", ((ExoAdPlayer) player.adCueManager.playback).currentUrl);
        assertEquals("before the content", 0, position(player));
        waitFor("its impression reported", () -> backend.data().has("adEvents") && backend.data().getAsJsonObject("adEvents").has("ep-4:impression"));
        run(24000); // past three quarters of its 30 s
        // Tracking keys are "adId:event", and all four events up to the third quartile must have
        // been sent.
        waitFor("its quartiles tracked", () -> backend.data().has("adTracking") && backend.data().getAsJsonObject("adTracking").keySet()
                .containsAll(java.util.List.of("ad-1:impression", "ad-1:firstQuartile", "ad-1:midpoint", "ad-1:thirdQuartile")));

        waitFor("the two-choice ad when it ends", () -> child("AdsBaseFragment") instanceof OptionAdsFragment && texts(main).contains("Watch an ad?"));
        OptionAdsFragment ad = (OptionAdsFragment) child("AdsBaseFragment");
        assertEquals("Watch", ad.leftChoiceText.getText().toString());
        assertEquals("No thanks", ad.rightChoiceText.getText().toString());
        View left = (View) ad.leftChoiceText.getParent(), right = (View) ad.rightChoiceText.getParent();
        // Touching edges, with left.getRight() equal to right.getLeft(), and the right one ending
        // within the fragment's width mean both choices sit in one row on screen.
        assertTrue("side by side, both on screen", left.getWidth() > 0 && right.getWidth() > 0 && right.getLeft() == left.getRight() && right.getRight() <= ad.requireView().getWidth());

        ad.choice1Button.performClick();
        // After 2 s the player is playing but the position stays 0, so the chosen ad plays and not
        // the content.
        run(2000);
        assertTrue("the chosen ad plays", player.isPlaying());
        assertEquals("before the content", 0, position(player));
        waitFor("the content after the ad", () -> child("VideoFragment") != null && player.isPlaying() && position(player) > 1000);
    }

    @Test
    public void anErrorWhileTheVastAdPlaysStopsTheAdPlayer() throws Exception {
        launch();
        tap("Moon Bone");
        VideoPlayerController player = player("ep-4");
        waitFor("the VAST ad on the ad player", () -> child("AdsBaseFragment") instanceof NativeAdsFragment && player.isPlaying());
        ExoAdPlayer ad = (ExoAdPlayer) player.adCueManager.playback;
        ad.onPlayerError(new PlaybackException("Source error", null, 2001)); // ExoPlayer reports the error before the state change to idle
        run(500);
        // 1 is ExoPlayer's idle state, so the reported error led the ad player to stop.
        assertEquals("stopped", 1, ad.player.getPlaybackState());
        assertNull("its URL loads again", ad.currentUrl);
    }

    @Test
    public void aProductOfferShowsItsProductAndTheUnpaidBillingRefusesTheBuy() throws Exception {
        launch();
        // signIn restarts the app and replaces main, so the tap below goes to the new main
        // activity.
        signIn("kiki", "bubbles1");
        tap("Bubble Bedtime");
        VideoPlayerController player = player("ep-2");
        waitFor("the offer", () -> child("ProductOfferingFragment") instanceof ProductOfferingFragment && texts(main).contains("$4.99"));
        // The list of texts is the failure message, so a missing label shows what was on screen.
        assertTrue(texts(main).toString(), texts(main).containsAll(java.util.List.of("Premium", "Cancel any time.", "Not now")));

        ((ProductOfferingFragment) child("ProductOfferingFragment")).buyButton.performClick();
        waitFor("the payment dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
        assertEquals(main.getString(R.string.error_product_not_available), ShadowToast.getTextOfLatestToast());
        // Nothing may change after the refusal: no purchase is stored, there is no subscription,
        // and the player closes with the content still at 0.
        assertTrue("nothing is bought", App.instance.component.getPurchaseStore().purchases.isEmpty());
        assertFalse(Network.isSubscribed());
        waitFor("the player to close unpaid", () -> main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment") == null);
        assertEquals("the content never played", 0, position(player));

        // A second open of the same episode shows the offer again, and declining with "Not now"
        // lets the content play.
        tap("Bubble Bedtime");
        VideoPlayerController again = player("ep-2");
        waitFor("the offer again", () -> findText(main, "Not now") != null);
        findText(main, "Not now").performClick();
        waitFor("the content when the offer is declined", () -> again.isPlaying() && position(again) > 1000);
    }

    @Test
    public void whyAdsInFullScreenEndsThePlayerAndLeavesTheUnpaidPurchasePage() throws Exception {
        // Set before launch so the app reads it when it starts.
        backend.config().addProperty("premium", true); // "Why ads?" shows to premium users
        launch();
        tap("The Big Bubble");
        player("ep-1");
        waitFor("the static ad", () -> child("AdsBaseFragment") instanceof StaticAdsFragment);
        // Swiping the inline player's view opens FullScreenPlaybackActivity over main; the
        // returned controller is needed later to close it.
        ActivityController<FullScreenPlaybackActivity> full = swipeToFullScreen(main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment").requireView());
        View whyAds = findText(full.get(), "Why ads?");
        int[] at = new int[2];
        whyAds.getLocationInWindow(at);
        // getLocationInWindow fills at with x then y; x plus the width staying within the root's
        // width means the button is not clipped at the right edge.
        assertTrue("on screen", whyAds.getWidth() > 0 && at[0] + whyAds.getWidth() <= whyAds.getRootView().getWidth());
        whyAds.performClick();
        run(500);
        // closeFullScreen asserts that the full screen is finishing, so the tap on "Why ads?" must
        // have finished it; main then resumes with its result.
        closeFullScreen(full);
        assertTrue("the purchase page", main.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof PurchaseWebFragment);
        assertNull("the playback ended", App.instance.component.sessionManager().getSingleSession());
        assertNull("its player is gone", main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment"));
        assertFalse(Network.isSubscribed());

        // Back leaves the purchase page, and 6 s runs past the ad's time, so neither the player
        // nor the poll that follows the ad may come back.
        main.onBackPressed();
        run(6000); // past the ad's time
        assertNull("Back does not bring the player back", main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment"));
        assertTrue(texts(main).contains("New episodes"));
        assertFalse("nor its poll", texts(main).contains("Who do you like best?"));
    }

    private VideoPlayerController player(String id) throws InterruptedException {
        // Matching the video id keeps a session of another episode from being taken.
        waitFor("the player of " + id, () -> App.instance.component.sessionManager().getSingleSession() != null
                && App.instance.component.sessionManager().getSingleSession().presenter.getVideo().getId().equals(id));
        // The presenter is cast to VideoPlayerController, whose adCueManager and videoPlayer
        // fields the tests read.
        return (VideoPlayerController) App.instance.component.sessionManager().getSingleSession().presenter;
    }

    private Fragment child(String tag) {
        Fragment playback = main.getSupportFragmentManager().findFragmentByTag("SimplePlaybackFragment");
        // Returns null when no player is open, so conditions can test for a child before the
        // player exists without failing.
        return playback == null ? null : playback.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static long position(VideoPlayerController player) {
        // Position in ms, read straight from the player under videoPlayer.
        return player.videoPlayer.player.getCurrentPosition();
    }
}
