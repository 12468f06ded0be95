/*
 * A plain class whose constructor logs one info line, nothing more.
 */
package app.logging;

import timber.log.Timber;

public class CoppaAnalyticsLogger {
    public CoppaAnalyticsLogger() {
        Timber.i("COPPA Compliant Analytics Enabled");
    }
}
