/*
 * Shows a web page for an in-app purchase flow, always with the white-font flag set. Its
 * WebViewClient watches navigation: URLs matching the configured purchase pattern are handled
 * here. One containing "thank-you" marks the user as upgraded and refreshes the user, the sections
 * and the device registration; one containing "close-view" just blanks the page. Both then report
 * through Navigator.trackPurchase. URLs outside the pattern return false, so the WebView handles
 * them itself.
 */
package app.settings.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.codes.app.App;
import com.viva.kidsflix.R;

import app.main.helper.common.DialogUtils;
import app.common.FeatureConfig;
import app.util.navigation.Navigator;
import app.logging.AnalyticsInitLogger;
import app.core.account.Network;
import app.ui.screen.SectionCallback;

import java.util.Objects;

import timber.log.Timber;

public class PurchaseWebFragment extends WebViewFragment {
    public static final int ZERO_VALUE = 0;

    /**
     * Only the URL, title and white font are set; the controls and background keys are absent, so
     * the parent reads them as false.
     */
    public static PurchaseWebFragment newInstance(final String url, final String title) {

        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putString(PARAM_TITLE, title);
        args.putBoolean(IS_USE_WHITE_FONT, true);

        PurchaseWebFragment fragment = new PurchaseWebFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (webView != null) {
            webView.loadUrl("about:blank");
        }

        hideLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces the client the parent installed in its onViewCreated, so the parent's title,
        // refresh-icon and white-font handling after a page load does not run here.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Timber.d("url: %s", url);

                // The match is a plain substring test. With no feature config or no pattern, the
                // result is FALSE and the URL is left to the WebView. For example, a pattern
                // "checkout" matches a URL ending in "/checkout/thank-you", which then takes the
                // success branch below.
                if ((Boolean) featureConfigHolder.map(FeatureConfig::getPurchaseUrlPattern).map(url::contains).orElse(Boolean.FALSE)) {
                    view.loadUrl(url);
                }
                else {
                    return false;
                }

                // The markers are checked only on URLs that passed the pattern, "thank-you" first,
                // so a URL containing both takes the success branch.
                if (url.contains("thank-you")) {
                    // Successful purchase
                    Objects.requireNonNull(App.instance.component.getPurchaseManager());

                    DialogUtils.showMessage(getActivity(), R.string.successfully_upgraded);

                    Network.instance.upgraded = true;

                    App.instance.refreshUser();

                    // The hosting activity is told only when it implements SectionCallback;
                    // otherwise this step is skipped.
                    if (getActivity() instanceof SectionCallback) {
                        ((SectionCallback) getActivity()).onUserUpdated();
                        ((SectionCallback) getActivity()).refreshSections();
                    }

                    // A registered user who has no device token yet gets the device registered
                    // now.
                    if (Network.isRegistered() && TextUtils.isEmpty(App.instance.getDeviceToken())) {
                        App.instance.registerDevice();
                        Objects.requireNonNull((AnalyticsInitLogger) App.instance.component.getAnalytics());
                    }

                    App.instance.component.getUserManager().refresh();

                    if (webView != null) {
                        webView.loadUrl("about:blank");
                    }

                    hideLoading();

                    Navigator.trackPurchase(ZERO_VALUE);

                } else if (url.contains("close-view")) {

                    if (webView != null) {
                        webView.loadUrl("about:blank");
                    }

                    hideLoading();

                    Navigator.trackPurchase(ZERO_VALUE);

                }

                return false;

            }


        });

    }
}
