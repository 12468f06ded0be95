/*
 * Routes the playback API's answer to next, previous or jump: an EpisodeItem is preloaded into the
 * presenter, and anything else ends the switch.
 */
package app.player.video;

import com.codes.network.exception.DataRequestException;

import app.browsemedia.ApiResponse;
import app.browsemedia.ApiResponseCallback;
import app.model.EpisodeItem;

/**
 * The item the playback API answers to next, previous or jump; without one, a completed video
 * is finished and switching is free again.
 */
public final class PlaybackApiCallback implements ApiResponseCallback {
    public final VideoPresenter presenter;

    public PlaybackApiCallback(VideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(ApiResponse response) {
        Object item;
        // A failed request counts as no item.
        try {
            item = response.get();
        } catch (DataRequestException e) {
            item = null;
        }
        if (item instanceof EpisodeItem) {
            presenter.onNextContentPreLoaded((EpisodeItem) item);
        } else {
            // finishVideo runs while isSwitching is still true, which makes VideoPlayerController
            // end playback rather than ask for another item; the listener must be a VideoScreen.
            if (presenter.videoCompleted) {
                ((VideoScreen) presenter.listener).finishVideo();
            }
            presenter.isSwitching = false;
        }
    }
}
