package app.logging;

import app.analytics.Analytics;

import q.a.a;

/**
 * Implements Analytics and adds nothing of its own; construction only logs.
 */
public class AnalyticsInitLogger implements Analytics {
    public AnalyticsInitLogger() {
        a.d.g("COPPA Compliant Analytics Enabled", new Object[0]);
    }
}
