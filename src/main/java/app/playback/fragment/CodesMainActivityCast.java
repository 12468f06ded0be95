/*
 * Casts a FragmentActivity to CODESMainActivity inside an Optional chain, so that onAttach can
 * then read the player size from the main activity.
 */
package app.playback.fragment;

import androidx.fragment.app.FragmentActivity;

import com.codes.ui.CODESMainActivity;

import java8.util.function.Function;

public final class CodesMainActivityCast implements Function {

    public static final CodesMainActivityCast INSTANCE = new CodesMainActivityCast();

    @Override
    public final Object apply(Object o) {
        FragmentActivity activity = (FragmentActivity) o;
        int screenWidth = SimplePlaybackFragment.screenWidth;
        return (CODESMainActivity) activity;
    }
}
