package app.playback.fragment;

import app.playback.state.AccountState;

import i.a.i0.g_2;

/**
 * Passes the pending section's link to AccountState.resolve. finishPlayback uses the result to
 * decide on a view model reset.
 */
public final class StringResolveFunction implements g_2 {

    public static final StringResolveFunction INSTANCE = new StringResolveFunction();

    @Override
    public final Object apply(Object o) {
        String text = (String) o;
        int screenWidth = SimplePlaybackFragment.screenWidth;
        return AccountState.instance.resolve(text);
    }
}
