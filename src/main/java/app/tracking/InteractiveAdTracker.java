package app.tracking;

/**
 * Tracks interactive ads (none are sent anywhere).
 */
public class InteractiveAdTracker {
}
