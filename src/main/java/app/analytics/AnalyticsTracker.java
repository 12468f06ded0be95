package app.analytics;

/**
 * Type under which some callers hold the analytics object.
 */
public interface AnalyticsTracker {
}
