// Stand-in for the IAB Open Measurement SDK's AdSessionRegistry under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.e;

import java.util.ArrayList;
import java.util.Collection;

public final class a {
    public static final a c = new a();
    public final Collection<Object> a = new ArrayList<>();
    public final Collection<Object> b = new ArrayList<>();

    // any session active
    public boolean c() {
        return !b.isEmpty();
    }
}
