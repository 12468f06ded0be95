package app.playback.fragment;

import androidx.fragment.app.Fragment;

import i.a.i0.g_2;

/**
 * The options of a playback controller: its arguments.
 */
public final class ControllerOptionsFunction implements g_2<Object, Object> {
    public static final ControllerOptionsFunction INSTANCE = new ControllerOptionsFunction();

    @Override
    public Object apply(Object controller) {
        return ((Fragment) controller).getArguments();
    }
}
