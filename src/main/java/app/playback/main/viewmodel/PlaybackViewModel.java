/*
 * Plain holder of the last EpisodeItem, which reset sets back to null; it does not extend an
 * Android ViewModel.
 */
package app.playback.main.viewmodel;

import app.model.EpisodeItem;

/**
 * The playback of an activity: the video last played, forgotten when the player closes.
 */
public class PlaybackViewModel {
    public EpisodeItem video;

    public void reset() {
        video = null;
    }
}
