// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): the bridge that calls the measurement script in a WebView. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.internal;

import android.webkit.WebView;

public final class OmidBridge {
    public static final OmidBridge instance = new OmidBridge();

    /**
     * Empty here; the SDK's bridge calls the method in the WebView.
     */
    public void callOmidMethod(WebView webView, String method) {
    }
}
