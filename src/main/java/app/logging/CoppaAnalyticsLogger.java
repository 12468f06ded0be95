package app.logging;

import q.a.a;

/**
 * Constructing it only logs that COPPA compliant analytics are enabled.
 */
public class CoppaAnalyticsLogger {
    public CoppaAnalyticsLogger() {
        a.d.g("COPPA Compliant Analytics Enabled", new Object[0]);
    }
}
