/*
 * Shared function returning a fragment's root view, which is null before the view is created or
 * after it is destroyed.
 */
package app.playback.fragment;

import androidx.fragment.app.Fragment;

import java8.util.function.Function;

public final class TouchViewFunction implements Function<Object, Object> {
    public static final TouchViewFunction INSTANCE = new TouchViewFunction();

    @Override
    public Object apply(Object fragment) {
        return ((Fragment) fragment).getView();
    }
}
