package app.core;

import java.util.ArrayList;
import java.util.List;

import app.core.model.interactive.Cue;
import app.model.EpisodeItem;

/**
 * The cues of the content being played. Cues start with playback (AdsManager); none waits at a
 * point of the timeline.
 */
public class CueManager {
    public final List<Cue> cues = new ArrayList<>();

    public CueManager(EpisodeItem video) {
        if (video.getCues() != null) {
            cues.addAll(video.getCues());
        }
    }

    public i.a.j0.o2<Cue> cues() {
        return f.q.a.a.i_2.I0(cues);
    }

    public boolean shouldPauseAt(long position) {
        return false;
    }

    public void reset() {
    }
}
