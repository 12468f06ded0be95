/*
 * Maps any profile, including null, to Boolean.TRUE without reading it.
 */
package ads.fragment;

import java8.util.function.Function;

/**
 * Every profile is shown the help of videos with cues.
 */
public final class LoopEnabledCheck implements Function<Object, Object> {
    public static final LoopEnabledCheck INSTANCE = new LoopEnabledCheck();

    @Override
    public Object apply(Object profile) {
        return Boolean.TRUE;
    }
}
