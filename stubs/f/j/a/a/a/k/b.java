// Stand-in for the IAB Open Measurement SDK's TreeWalker under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.k;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;

public final class b {
    public static final b g = new b();
    public static final Handler h = new Handler(Looper.getMainLooper());
    public static Handler i;
    public static final Runnable k = () -> { };
    public final Collection<Object> a_4 = new ArrayList<>();
}
