// Stand-in for the IAB Open Measurement SDK's AdSessionStatePublisher under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.j;

import android.webkit.WebView;

public class a {
    public WebView f() {
        return null;
    }

    public void e() {
    }
}
