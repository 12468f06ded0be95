/*
 * Maps a state value to a Boolean that is true only when it equals 1; the input must be an
 * Integer, and null throws on unboxing.
 */
package app.playback;

import java8.util.function.Function;

/**
 * A session may resume while its presenter is not closed (state 1).
 */
public final class PlaybackStateFunction implements Function<Object, Object> {
    public static final PlaybackStateFunction INSTANCE = new PlaybackStateFunction();

    @Override
    public Object apply(Object state) {
        return ((Integer) state) == 1;
    }
}
