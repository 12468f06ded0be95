/*
 * Logs each log cue request with the id of the controller's current video, read at the time of the
 * call.
 */
package app.player.video;

import java8.util.function.Consumer;

import timber.log.Timber;

/**
 * Logs the requests of a log cue.
 */
public final class LogCueHandler implements Consumer<Object> {
    public final VideoPlayerController controller;

    public LogCueHandler(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object request) {
        Timber.d("Log cue %s: %s", controller.video.getId(), request);
    }
}
