/*
 * Holds the profile and playback tracker shared by content player helpers; subclasses supply
 * pause, and pausePlayback forwards to it. The tracker is created with the helper and never
 * replaced.
 */
package app.player.video;

import app.tracking.PlaybackTracker;

/**
 * Base of the content player: the profile it plays for and its playback tracker.
 */
public abstract class BaseVideoHelper {
    public String profileId;
    public final PlaybackTracker playbackTracker = new PlaybackTracker();

    public PlaybackTracker getPlaybackTracker() {
        return playbackTracker;
    }

    /** Playback follows the screen; a background host pauses through onActionPause. */
    public boolean isForeground() {
        return true;
    }

    public abstract void pause();

    public void pausePlayback() {
        pause();
    }
}
