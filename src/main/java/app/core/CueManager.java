/*
 * Holds the cues copied from an episode and exposes them as a stream; it never asks playback to
 * pause and keeps no position state to reset.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

import app.core.model.interactive.Cue;
import app.model.EpisodeItem;

/**
 * The cues of the content being played. Cues start with playback (AdsManager); none waits at a
 * point of the timeline.
 */
public class CueManager {
    public final List<Cue> cues = new ArrayList<>();

    public CueManager(EpisodeItem video) {
        // An episode without cues leaves the list empty.
        if (video.getCues() != null) {
            cues.addAll(video.getCues());
        }
    }

    public Stream<Cue> cues() {
        return StreamSupport.stream(cues);
    }

    public boolean shouldPauseAt(long position) {
        return false;
    }

    public void reset() {
    }
}
