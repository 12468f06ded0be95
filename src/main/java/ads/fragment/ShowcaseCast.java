/*
 * Casts its argument to ShowcaseVideoFragment. Placed after ShowcaseFilter, the cast cannot throw.
 */
package ads.fragment;

import app.playback.ShowcaseVideoFragment;

import java8.util.function.Function;

public final class ShowcaseCast implements Function<Object, ShowcaseVideoFragment> {
    public static final ShowcaseCast INSTANCE = new ShowcaseCast();

    @Override
    public ShowcaseVideoFragment apply(Object fragment) {
        return (ShowcaseVideoFragment) fragment;
    }
}
