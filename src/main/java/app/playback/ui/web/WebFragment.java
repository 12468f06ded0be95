/*
 * Declares the player's web page fragment, a WebViewFragment with view type 1.
 */
package app.playback.ui.web;

import app.settings.web.WebViewFragment;

/**
 * A web page inside the player (arguments param_url, param_title, is_use_white_font).
 */
public class WebFragment extends WebViewFragment {
    public static final int VIEW_TYPE = 1;
}
