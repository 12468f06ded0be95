package ads.fragment;

import app.playback.fragment.host.FragmentProvider;

import i.a.i0.g_2;

/**
 * A host with its own title shows the current video's buttons.
 */
public final class ShowButtonCheck implements g_2<Object, Object> {
    public static final ShowButtonCheck INSTANCE = new ShowButtonCheck();

    @Override
    public Object apply(Object fragment) {
        return fragment instanceof FragmentProvider;
    }
}
