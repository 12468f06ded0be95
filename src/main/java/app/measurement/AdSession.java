/*
 * Holds one public, mutable handle to the measurement library's session.
 */
package app.measurement;

/**
 * The ad measurement session: the measurement SDK's session while one is open, else null.
 */
public class AdSession {
    public com.iab.omid.library.partner.adsession.AdSession omSession;
}
