package app.core.cue;

/**
 * Runs cues that need no server (loop cues).
 */
public final class CueRunner {
    private CueRunner() {
    }

    public static void runLocalCue(Object cue) {
        q.a.a.d.a("runLocalCue %s", cue);
    }
}
