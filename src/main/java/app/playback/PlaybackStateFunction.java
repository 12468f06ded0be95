package app.playback;

import i.a.i0.g_2;

/**
 * A session may resume while its presenter is not closed (state 1).
 */
public final class PlaybackStateFunction implements g_2<Object, Object> {
    public static final PlaybackStateFunction INSTANCE = new PlaybackStateFunction();

    @Override
    public Object apply(Object state) {
        return ((Integer) state) == 1;
    }
}
