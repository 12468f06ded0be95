// Stand-in for the IAB Open Measurement SDK's screen state watcher under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.e;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class c {
    public static final c f_4 = new c();
    public Context a_4;
    public BroadcastReceiver b_3;
    public boolean c;
    public boolean d;
    public Object e;
}
