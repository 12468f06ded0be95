/*
 * Memberless class; each construction logs a single info message.
 */
package app.logging;

import timber.log.Timber;

public class FragmentInitLogger {
    public FragmentInitLogger() {
        Timber.i("initialized");
    }
}
