package app.tracking;

/**
 * Tracks purchase steps (none are sent anywhere).
 */
public class Tracker {
}
