/*
 * Shows one web page in a WebView, configured through its argument bundle: URL, title, white text,
 * an optional back/forward/refresh bar and a transparent background. onCreate reads the arguments
 * and toolbar settings. onViewCreated finds the WebView, enables JavaScript and DOM storage, and
 * installs a client that drives the loading indicator, refresh icon and title. onResume loads the
 * URL the first time. The loading flag, shared between that client and onClick, decides whether
 * the refresh button stops or reloads.
 */
package app.settings.web;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.viva.kidsflix.R;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import app.core.config.AdSettings;
import app.listing.pager.RowItemFragment;
import app.util.TextStyler;

public class WebViewFragment extends RowItemFragment implements View.OnClickListener {

    public static final int ZERO_VALUE = 0;

    /**
     * Keys of the argument bundle written by newInstance and read back in onCreate; the first
     * three are visible to subclasses so they can build their own bundle.
     */
    protected static final String PARAM_URL = "param_url";
    public static final String PARAM_TITLE = "param_title";
    protected static final String IS_USE_WHITE_FONT = "is_use_white_font";
    private static final String PARAM_SHOW_CONTROLS = "param_show_controls";
    private static final String PARAM_HIDE_BACKGROUND = "param_hide_background";

    public WebView webView;
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView refreshButton;
    public View controlLayout;
    public String url;
    public String toolbarBackground;
    public int toolbarColor;
    public boolean useWhiteFont = false;
    public boolean showControls = false;
    /**
     * Set between onPageStarted and onPageFinished, and only when showControls is on, since only
     * the refresh button reads it.
     */
    public boolean loading = false;
    public boolean hideBackground = false;

    public static WebViewFragment newInstance(final String url, final String title, final boolean useWhiteFont, final boolean showControls, final boolean hideBackground) {

        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putString(PARAM_TITLE, title);
        args.putBoolean(IS_USE_WHITE_FONT, useWhiteFont);
        args.putBoolean(PARAM_SHOW_CONTROLS, showControls);
        args.putBoolean(PARAM_HIDE_BACKGROUND, hideBackground);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without ad settings, the background stays null and the color 0; the control bar falls
        // back to these when no background is configured.
        toolbarBackground = (String) adSettingsHolder.map(AdSettings::getToolBarBackground).orElse(null);
        toolbarColor = (Integer) adSettingsHolder.map(AdSettings::getToolbarColor).orElse(0);

        Bundle arguments = getArguments();
        if (arguments != null) {

            // Read before the theme check, so with a light theme the flag ends false whatever the
            // caller passed.
            useWhiteFont = arguments.getBoolean(IS_USE_WHITE_FONT);

            // a light theme turns the white font off
            if (TextStyler.isLightTheme((Integer) adSettingsHolder.map(AdSettings::getThemeStyle).orElse(null))) {

                useWhiteFont = false;
            }

            url = arguments.getString(PARAM_URL);
            titleText = arguments.getString(PARAM_TITLE);
            showControls = arguments.getBoolean(PARAM_SHOW_CONTROLS);
            hideBackground = arguments.getBoolean(PARAM_HIDE_BACKGROUND);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Relies on webView having been set in onViewCreated, which the fragment lifecycle runs
        // before pause and resume.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        webView.onResume();
        // Only a new web view loads the start address; a resumed one keeps the page it shows.
        if (webView.getUrl() == null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        // These ids get this listener only when showControls is set; back and forward also check
        // that the history allows the move.
        switch (v.getId()) {

            case R.id.backView:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.forwardView:
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.refreshView:
                if (webView != null) {

                    // One button serves both roles: while a page loads it shows the close icon and
                    // stops the load, otherwise the replay icon and a reload.
                    if (loading) {
                        webView.stopLoading();
                    }
                    else {
                        webView.reload();
                    }
                }
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundResource(R.drawable.static_back);

        setupToolBar(view);

        webView = view.findViewById(R.id.webView);
        // JavaScript must be on for the white-font script injected after each page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();

                // The control views are found only with showControls, so refreshButton is null
                // otherwise and must not be touched.
                if (showControls) {
                    loading = false;
                    refreshButton.setImageResource(R.drawable.ic_replay_black_24dp);
                }

                // Only an empty caller title is replaced by the page title. If the page has none
                // either, the title icon is used; a found title sets the icon to 0. Once filled
                // this way the title stays, since later pages see it non-empty.
                if (TextUtils.isEmpty(titleText)) {

                    titleText = view.getTitle();

                    if (!TextUtils.isEmpty(titleText)) {
                        titleIconRes = 0;
                    } else {
                        titleIconRes = R.drawable.title;
                    }
                }

                // set up again, the page may have changed the title
                View rootView = getView();
                if (rootView != null) {
                    setupToolBar(rootView);
                }

                if (useWhiteFont) {
                    // Runs a javascript: URL in the finished page to set the body's text color to
                    // white.
                    view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();

                if (showControls) {
                    loading = true;
                    refreshButton.setImageResource(R.drawable.ic_close_black_24dp);
                }
                super.onPageStarted(view, url, favicon);
            }
        });

        // Transparent WebView background lets the background set on the root view show through.
        if (hideBackground) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (showControls) {

            backButton = view.findViewById(R.id.backView);
            forwardButton = view.findViewById(R.id.forwardView);
            refreshButton = view.findViewById(R.id.refreshView);

            controlLayout = view.findViewById(R.id.webControlLayout);
            controlLayout.setVisibility(View.VISIBLE);

            backButton.setOnClickListener(this);
            forwardButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);

            // The bar uses the configured toolbar background when there is one and a context to
            // resolve it. Otherwise it is black, tinted with toolbarColor, which is 0 when nothing
            // is configured.
            if (!TextUtils.isEmpty(toolbarBackground) && getContext() != null) {

                TextStyler.applyBackground(getContext(), controlLayout, toolbarBackground);
            } else {

                controlLayout.setBackgroundColor(Color.BLACK);

                ViewCompat.setBackgroundTintList(controlLayout, ColorStateList.valueOf(toolbarColor));
            }

            // All three icons are tinted with the inherited textColor, so they match the toolbar
            // text.
            ColorStateList colorStateList = ColorStateList.valueOf(textColor);

            ImageViewCompat.setImageTintList(backButton, colorStateList);
            ImageViewCompat.setImageTintList(forwardButton, colorStateList);
            ImageViewCompat.setImageTintList(refreshButton, colorStateList);
        }

    }
}
