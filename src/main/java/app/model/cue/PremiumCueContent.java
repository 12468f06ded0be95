package app.model.cue;

/** A cue offering the premium upgrade rather than one piece of content. */
public class PremiumCueContent extends CueContent {
}
