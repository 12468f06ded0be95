package app.data.cue;

import app.core.model.interactive.Cue;

/** A cue that loops a part of the video. */
public class LoopCue extends Cue {
}
