/*
 * Shared function returning a fragment's arguments Bundle, which is null when none were set; the
 * input must be a Fragment.
 */
package app.playback.fragment;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

/**
 * The options of a playback controller: its arguments.
 */
public final class ControllerOptionsFunction implements Function<Object, Object> {
    public static final ControllerOptionsFunction INSTANCE = new ControllerOptionsFunction();

    @Override
    public Object apply(Object controller) {
        return ((Fragment) controller).getArguments();
    }
}
