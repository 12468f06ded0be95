/*
 * Answers Boolean true only for FragmentProvider instances. null and every other object give
 * false.
 */
package ads.fragment;

import app.playback.fragment.host.FragmentProvider;

import java8.util.function.Function;

/**
 * A host with its own title shows the current video's buttons.
 */
public final class ShowButtonCheck implements Function<Object, Object> {
    public static final ShowButtonCheck INSTANCE = new ShowButtonCheck();

    @Override
    public Object apply(Object fragment) {
        return fragment instanceof FragmentProvider;
    }
}
