// Stand-in for the IAB Open Measurement SDK's JavaScript bridge under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.e;

import android.webkit.WebView;

public final class g_2 {
    public static final g_2 a = new g_2();

    public void b(WebView webView, String method) {
    }
}
