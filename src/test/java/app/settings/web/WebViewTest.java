package app.settings.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.viva.kidsflix.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.StartedApp;
import app.core.account.Network;
import app.tv.menu.MainMenuFragment;

public class WebViewTest extends StartedApp {

    @Test
    public void aWebLinkOpensTheWebViewWithThePagesTitle() throws Exception {
        button("Help", "web://example.com/help");
        launch();
        tap("Help");
        waitFor("the web view", () -> screen() instanceof WebViewFragment);
        WebView web = ((WebViewFragment) screen()).webView;
        assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
        // Pages are not really loaded under Robolectric, so the finish callback is called
        // directly. After it, the page's title must appear on screen.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/help");
        assertTrue(web.getTitle(), web.getTitle() != null && findText(main, web.getTitle()) != null);
    }

    @Test
    public void theParentalControlsEntryOpensItsPageWhichKeepsTheVolume() throws Exception {
        // The flag must be set before launch to add the menu entry.
        backend.config().addProperty("parentalControlsEnabled", true);
        launch();
        menu("Home", "Parental controls");
        waitFor("the parental controls page", () -> screen() instanceof ParentControlsFragment);
        assertTrue(texts(main).containsAll(java.util.List.of("Parent controls", "Sound effects volume", "Music volume")));
        ((ParentControlsFragment) screen()).musicVolumeSeekBar.setProgress(40);
        main.onBackPressed();
        run(300);
        menu("Home", "Parental controls");
        waitFor("the page again", () -> screen() instanceof ParentControlsFragment);
        assertEquals(40, ((ParentControlsFragment) screen()).musicVolumeSeekBar.getProgress());
    }

    @Test
    public void withoutParentalControlsTheMenuHasNoEntryForThem() throws Exception {
        launch();
        tap("Home");
        MainMenuFragment menu = (MainMenuFragment) main.getSupportFragmentManager().findFragmentByTag("TVMenuFragment");
        // Without the flag, no menu action mentions parentalcontrols, while other entries such as
        // Search remain.
        assertTrue(menu.menuAdapter.items.stream().noneMatch(entry -> entry.getAction().contains("parentalcontrols")));
        assertTrue(menu.menuAdapter.items.stream().anyMatch(entry -> entry.getTitle().equals("Search")));
    }

    @Test
    public void thePremiumLinkOpensThePurchasePageAndLeavesTheUserUnpaid() throws Exception {
        WebView web = purchasePage();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/upgrade"));
        // The page's own link closes it; nothing was bought.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "/close-view");
        // Closing the page leaves about:blank as the last loaded URL.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertFalse(Network.instance.upgraded);
        assertFalse(Network.isSubscribed());
        assertNull(latestAlert());
    }

    @Test
    public void theThankYouUrlCountsOnlyInThePurchasePattern() throws Exception {
        WebView web = purchasePage();
        String page = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A thank-you URL on another host is not handled: the call returns false, nothing new
        // loads and the user stays unpaid.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://other.example/thank-you"));
        assertEquals("the page does not load it", page, shadowOf(web).getLastLoadedUrl());
        assertFalse(Network.instance.upgraded);
        assertNull(latestAlert());

        // Only this test's own call reaches the thank-you URL of the purchase pattern.
        client.shouldOverrideUrlLoading(web, page + "/thank-you");
        // The thank-you path under the purchase page marks the user upgraded and shows the success
        // alert.
        assertTrue(Network.instance.upgraded);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.successfully_upgraded), shadowOf(done).getMessage().toString());
    }

    @Test
    public void withPremiumOffThePremiumLinkIsNotShown() throws Exception {
        backend.config().addProperty("premiumEnabled", false);
        button("Go premium", "nav://premium");
        button("Help", "web://example.com/help");
        launch();
        // Waiting for Help ensures the toolbar is built, so the null check on Go premium cannot
        // pass just because nothing has drawn yet.
        waitFor("the toolbar", () -> findText(main, "Help") != null);
        assertNull(findText(main, "Go premium"));
    }

    private WebView purchasePage() throws Exception {
        button("Go premium", "nav://premium");
        launch();
        tap("Go premium");
        waitFor("the purchase page", () -> screen() instanceof PurchaseWebFragment);
        return ((PurchaseWebFragment) screen()).webView;
    }

    /** A text button in the home section's toolbar that carries the link. */
    private void button(String text, String link) {
        // The button is appended to section 0's info.rightButtons. Text and link go into the JSON
        // unescaped, so they must not contain quotes.
        backend.config().getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonObject("info").getAsJsonArray("rightButtons")
                .add(JsonParser.parseString("{\"text\": \"" + text + "\", \"link\": \"" + link + "\"}"));
    }

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }
}
