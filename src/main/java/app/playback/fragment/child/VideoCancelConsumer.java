package app.playback.fragment.child;

import app.core.player.presenter.Presenter;

import i.a.i0.d_2;

/**
 * Ends the session of a cancelled video.
 */
public final class VideoCancelConsumer implements d_2<Object> {
    public static final VideoCancelConsumer INSTANCE = new VideoCancelConsumer();

    @Override
    public void accept(Object presenter) {
        ((Presenter) presenter).clear();
    }
}
