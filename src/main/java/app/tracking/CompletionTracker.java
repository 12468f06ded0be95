package app.tracking;

/**
 * Tracks completed videos (none are sent anywhere).
 */
public class CompletionTracker {
}
