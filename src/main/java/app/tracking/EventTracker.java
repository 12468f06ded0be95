package app.tracking;

/**
 * Tracks player events (none are sent anywhere).
 */
public class EventTracker {
}
