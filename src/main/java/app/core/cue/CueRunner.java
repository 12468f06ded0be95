/*
 * Handles cues that need no server; runLocalCue does nothing but log the cue at debug level
 * through Timber.
 */
package app.core.cue;

import timber.log.Timber;

/**
 * Runs cues that need no server (loop cues).
 */
public final class CueRunner {
    private CueRunner() {
    }

    public static void runLocalCue(Object cue) {
        Timber.d("runLocalCue %s", cue);
    }
}
