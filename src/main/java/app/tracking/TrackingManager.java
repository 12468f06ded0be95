package app.tracking;

/**
 * Tracks ad screens (none are sent anywhere).
 */
public class TrackingManager {
}
