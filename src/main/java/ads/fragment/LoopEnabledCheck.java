package ads.fragment;

import i.a.i0.g_2;

/**
 * Every profile is shown the help of videos with cues.
 */
public final class LoopEnabledCheck implements g_2<Object, Object> {
    public static final LoopEnabledCheck INSTANCE = new LoopEnabledCheck();

    @Override
    public Object apply(Object profile) {
        return Boolean.TRUE;
    }
}
