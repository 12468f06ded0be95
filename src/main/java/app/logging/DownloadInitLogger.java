/*
 * Holds no state; constructing it only writes one info log line.
 */
package app.logging;

import timber.log.Timber;

public class DownloadInitLogger {
    public DownloadInitLogger() {
        Timber.i("initialized");
    }
}
