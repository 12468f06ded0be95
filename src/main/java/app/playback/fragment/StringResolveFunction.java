package app.playback.fragment;

import app.playback.state.AccountState;

import java8.util.function.Function;

/**
 * Passes the pending section's link to AccountState.resolve. finishPlayback uses the result to
 * decide on a view model reset.
 */
public final class StringResolveFunction implements Function {

    public static final StringResolveFunction INSTANCE = new StringResolveFunction();

    @Override
    public final Object apply(Object o) {
        String text = (String) o;
        int screenWidth = SimplePlaybackFragment.screenWidth;
        return AccountState.instance.resolve(text);
    }
}
