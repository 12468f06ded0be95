/*
 * Accepts a ViewSize only when its width is above zero, so onAttach drops a 0-wide main-activity
 * size and uses the screen-derived size instead.
 */
package app.playback.fragment;

import app.playback.device.ViewSize;

import java8.util.function.Predicate;

public final class PositiveWidthPredicate implements Predicate {

    public static final PositiveWidthPredicate INSTANCE = new PositiveWidthPredicate();

    @Override
    public final boolean test(Object o) {
        ViewSize size = (ViewSize) o;
        int screenWidth = SimplePlaybackFragment.screenWidth;
        return size.width > 0;
    }
}
