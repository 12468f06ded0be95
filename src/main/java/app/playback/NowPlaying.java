/*
 * Returns the current episode of the app-wide watch history, read afresh on every call with
 * nothing cached.
 */
package app.playback;

import app.model.EpisodeItem;

import com.codes.app.App;

/**
 * The video the player is showing now, if any.
 */
public final class NowPlaying {
    public static EpisodeItem getCurrent() {
        return App.instance.component.getWatchHistory().current;
    }
}
