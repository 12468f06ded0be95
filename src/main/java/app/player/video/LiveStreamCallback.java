/*
 * Receives a resolved live stream URL and hands the parsed Uri, together with the item it belongs
 * to, to the presenter to play.
 */
package app.player.video;

import android.net.Uri;

import app.model.EpisodeItem;

/**
 * Plays the stream URL the stream resolver found for a live item.
 */
public final class LiveStreamCallback {
    public final VideoPresenter presenter;
    public final EpisodeItem video;

    public LiveStreamCallback(VideoPresenter presenter, EpisodeItem video) {
        this.presenter = presenter;
        this.video = video;
    }

    public void onResolved(String url) {
        presenter.playUri(Uri.parse(url), video);
    }
}
