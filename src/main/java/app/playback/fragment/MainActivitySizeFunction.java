/*
 * Shared function returning getPlayerSize of a CODESMainActivity; any other input throws
 * ClassCastException at the cast.
 */
package app.playback.fragment;

import com.codes.ui.CODESMainActivity;

import java8.util.function.Function;

public final class MainActivitySizeFunction implements Function<Object, Object> {
    public static final MainActivitySizeFunction INSTANCE = new MainActivitySizeFunction();

    @Override
    public Object apply(Object activity) {
        return ((CODESMainActivity) activity).getPlayerSize();
    }
}
