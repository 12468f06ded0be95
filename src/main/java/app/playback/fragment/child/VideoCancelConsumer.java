/*
 * Shared consumer that calls clear on the Presenter it gets; any other object throws
 * ClassCastException, and null throws NullPointerException.
 */
package app.playback.fragment.child;

import app.core.player.presenter.Presenter;

import java8.util.function.Consumer;

/**
 * Ends the session of a cancelled video.
 */
public final class VideoCancelConsumer implements Consumer<Object> {
    public static final VideoCancelConsumer INSTANCE = new VideoCancelConsumer();

    @Override
    public void accept(Object presenter) {
        ((Presenter) presenter).clear();
    }
}
