package app.measurement;

/**
 * The ad measurement session: the measurement SDK's session while one is open, else null.
 */
public class AdSession {
    public f.j.a.a.a.d.b omSession;
}
