/*
 * Implements Analytics with no members of its own; constructing it logs one info line.
 */
package app.logging;

import app.analytics.Analytics;

import timber.log.Timber;

public class AnalyticsInitLogger implements Analytics {
    public AnalyticsInitLogger() {
        Timber.i("COPPA Compliant Analytics Enabled");
    }
}
