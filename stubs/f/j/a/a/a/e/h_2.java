// Stand-in for the IAB Open Measurement SDK's state manager under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.e;

public final class h_2 {
    static final h_2 instance = new h_2();
    public f.j.a.a.a.b.d_2 d;

    public static h_2 a() {
        return instance;
    }
}
