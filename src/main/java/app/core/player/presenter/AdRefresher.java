/*
 * Video-screen contract: the screen hands in its views, then starts or refreshes playback.
 */
package app.core.player.presenter;

import android.widget.TextView;

import com.codes.video.PlayerView;

/**
 * The session presenter as the video screen sees it: it plays into the given views.
 */
public interface AdRefresher extends Presenter {
    void setDebugView(TextView view);

    void setPlayerView(PlayerView view);

    /**
     * Call setPlayerView first, so the presenter has a view to play into.
     */
    void startPlayback();

    void refresh();
}
