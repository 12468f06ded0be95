// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): its AdSessionStatePublisher. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.publisher;

import android.webkit.WebView;

public class AdSessionStatePublisher {
    /**
     * Always null here, unlike the SDK's publisher.
     */
    public WebView getWebView() {
        return null;
    }

    public void destroy() {
    }
}
