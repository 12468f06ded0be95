/*
 * Process-wide holder of an active-session flag, false until something sets the public field.
 */
package app.playback.state;

/**
 * Holds whether a playback session of the account is running.
 */
public final class SessionHolder {
    public static final SessionHolder instance = new SessionHolder();

    public boolean active;

    public boolean hasActiveSession() {
        return active;
    }
}
