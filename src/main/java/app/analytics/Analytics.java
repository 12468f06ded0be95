package app.analytics;

import app.core.logging.Logger;

/**
 * The analytics object (AnalyticsInitLogger); one instance serves every analytics getter of the
 * container, whatever type the caller holds it as.
 */
public interface Analytics extends AnalyticsTracker, Logger {
}
