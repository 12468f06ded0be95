/*
 * Base of the screen a VideoPresenter reports to: subclasses handle finishing, a loaded next item,
 * playing changes, home and play clicks, and the presenter reads the service connection and the
 * live-ad fields kept here.
 */
package app.player.video;

import app.model.EpisodeItem;
import app.player.video.ads.AdsController;

/**
 * The screen side of a VideoPresenter: what the presenter reports to, and the playback service
 * connection and live-ad state it reads.
 */
public abstract class VideoScreen implements VideoPresenter.Listener {
    public final Connection serviceConnection = new Connection();
    public boolean adsMode;
    public AdsController.Timeline adTimeline;
    public AdsController adsController;

    public abstract void finishVideo();

    public abstract void onNextContentLoaded(EpisodeItem video);

    public abstract void onPlayingStateChanged(boolean playing);

    public abstract void onHome();

    public abstract void onPlayClicked();

    /** The playback service while bound. */
    public static class Connection {
        /**
         * Null until the service is bound.
         */
        public PlaybackHost service;
    }

    /** A host that keeps playback going outside the screen (the playback service). */
    public interface PlaybackHost {
    }
}
