package app.player.video;

import i.a.i0.d_2;

import timber.log.Timber;

/**
 * Logs the requests of a log cue.
 */
public final class LogCueHandler implements d_2<Object> {
    public final VideoPlayerController controller;

    public LogCueHandler(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object request) {
        Timber.d("Log cue %s: %s", controller.video.getId(), request);
    }
}
