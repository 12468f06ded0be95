package app.logging;

/**
 * Logs sign-in events (none are sent anywhere).
 */
public class EventLogger {
}
