package app.core.player.presenter;

import app.model.cue.CueContent;

/**
 * The session presenter as the offer screen sees it.
 */
public interface AdStatus extends Presenter {
    /** What the current cue offers, or null. */
    CueContent getCueContent();

    /** Ends the cue and goes back to the content. */
    void release();
}
