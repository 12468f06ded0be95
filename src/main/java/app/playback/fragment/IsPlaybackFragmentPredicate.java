/*
 * Tests whether a Fragment implements PlaybackController. onPause filters the parent fragment with
 * it, so the FragmentToPlaybackFunction cast that follows is only applied to matching fragments.
 */
package app.playback.fragment;

import androidx.fragment.app.Fragment;

import app.playback.fragment.host.PlaybackController;

import java8.util.function.Predicate;

public final class IsPlaybackFragmentPredicate implements Predicate {

    public static final IsPlaybackFragmentPredicate INSTANCE = new IsPlaybackFragmentPredicate();

    @Override
    public final boolean test(Object o) {
        Fragment fragment = (Fragment) o;
        int screenWidth = SimplePlaybackFragment.screenWidth;
        return fragment instanceof PlaybackController;
    }
}
