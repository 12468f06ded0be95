package app.tracking;

/**
 * Tracks video views (none are sent anywhere).
 */
public class ViewTracker {
}
