/*
 * Session contract shared by AdPresenter, AdRefresher and AdStatus. Each screen sees its own
 * narrower view of the same session, while state, the current item and callbacks are shared.
 */
package app.core.player.presenter;

import app.core.Profile;
import app.core.model.Video;
import app.playback.fragment.callback.PlaybackItemType;
import app.playback.fragment.callback.VideoPlaybackCallbacks;

/**
 * The presenter of one playback session: which item the host shows (ads, video, poll, offer) and
 * the video it plays. The host reacts through the callbacks.
 */
public interface Presenter {
    /**
     * The callbacks receive the item changes that restartCurrentItem repeats.
     */
    void setCallbacks(VideoPlaybackCallbacks callbacks);

    void setPlaybackMode(int playbackMode);

    PlaybackItemType getCurrentItem();

    /** Tells the callbacks the current item again. */
    void restartCurrentItem();

    boolean isPlaying();

    /** Ends the session and releases the players. */
    void clear();

    /** Pauses and keeps the position. */
    void close();

    /**
     * Paired with deactivate.
     */
    void activate();

    void deactivate();

    Video getVideo();

    Profile getProfile();

    /** 1 while the session may play, 0 once closed or cleared. */
    int getState();
}
