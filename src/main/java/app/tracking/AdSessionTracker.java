package app.tracking;

/**
 * Tracks TrueX ad sessions (none are sent anywhere).
 */
public class AdSessionTracker {
}
