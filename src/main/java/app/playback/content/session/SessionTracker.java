/*
 * Process-wide set of played item ids, reached through get; adding an id twice keeps one entry,
 * and clear empties it. The HashSet is not synchronized.
 */
package app.playback.content.session;

/**
 * The items played in this viewing session, by id.
 */
public final class SessionTracker {
    static final SessionTracker INSTANCE = new SessionTracker();
    public final java.util.Set<String> played = new java.util.HashSet<>();

    public static SessionTracker get() {
        return INSTANCE;
    }

    public void clear() {
        played.clear();
    }
}
