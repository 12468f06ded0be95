package app.player.video;

import i.a.i0.d_2;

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
        q.a.a.d.a("Log cue %s: %s", controller.video.getId(), request);
    }
}
