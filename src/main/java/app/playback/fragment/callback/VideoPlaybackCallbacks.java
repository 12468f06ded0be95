/*
 * Host callbacks for item changes, video changes, reset, play state and finished playback; all
 * return void, so a presenter gets nothing back from the host.
 */
package app.playback.fragment.callback;

import app.model.ContentItem;
import app.model.EpisodeItem;

/**
 * What a session presenter tells the screen that hosts it. Each has an empty default, so a host
 * overrides only what it reacts to.
 */
public interface VideoPlaybackCallbacks {
    default void onCurrentItemUpdated(PlaybackItemType item) {
    }

    default void onVideoUpdated(EpisodeItem video) {
    }

    default void onReset() {
    }

    default void onVideoStateChanged(boolean playing) {
    }

    default void onPlaybackFinished(ContentItem item) {
    }
}
