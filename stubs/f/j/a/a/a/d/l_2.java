// Stand-in for the IAB Open Measurement SDK's AdSession implementation under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.d;

import java.util.ArrayList;
import java.util.List;

public final class l_2 extends b {
    // finished
    public boolean g;
    public final List<Object> d = new ArrayList<>();
    public final List<Object> c_3 = new ArrayList<>();
    public f.j.a.a.a.j.a e;
}
