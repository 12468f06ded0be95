/*
 * Implements CastSupport with no members; construction only writes one info log line.
 */
package app.logging;

import app.cast.CastSupport;

import timber.log.Timber;

public final class AppInitLogger implements CastSupport {
    public AppInitLogger() {
        Timber.i("Initialized");
    }
}
