/*
 * Accepts only an OrientationPlaybackFragment whose view exists now, so a fragment before its view
 * is created or after it is destroyed is rejected, as is null.
 */
package app.playback.fragment;

import app.playback.fragment.host.OrientationPlaybackFragment;

import java8.util.function.Predicate;

/**
 * A host that takes the player's touches on its own view.
 */
public final class IsTouchHostPredicate implements Predicate<Object> {
    public static final IsTouchHostPredicate INSTANCE = new IsTouchHostPredicate();

    @Override
    public boolean test(Object fragment) {
        return fragment instanceof OrientationPlaybackFragment && ((OrientationPlaybackFragment) fragment).getView() != null;
    }
}
