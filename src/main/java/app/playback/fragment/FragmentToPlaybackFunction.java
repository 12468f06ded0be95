/*
 * Casts a Fragment to PlaybackController inside Optional chains. onPause applies it only after
 * IsPlaybackFragmentPredicate has checked that type, so the cast there cannot throw.
 */
package app.playback.fragment;

import androidx.fragment.app.Fragment;

import app.playback.fragment.host.PlaybackController;

import java8.util.function.Function;

public final class FragmentToPlaybackFunction implements Function {

    public static final FragmentToPlaybackFunction INSTANCE = new FragmentToPlaybackFunction();

    @Override
    public final Object apply(Object o) {
        Fragment playbackFragment = (Fragment) o;
        int screenWidth = SimplePlaybackFragment.screenWidth;
        return (PlaybackController) playbackFragment;
    }
}
