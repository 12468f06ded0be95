package app.logging;

import q.a.a;

/**
 * Constructing it has one effect: a single log line saying initialized.
 */
public class DownloadInitLogger {
    public DownloadInitLogger() {
        a.d.g("initialized", new Object[0]);
    }
}
