/*
 * Passes only ShowcaseVideoFragment instances and rejects null, so ShowcaseCast can follow it.
 */
package ads.fragment;

import app.playback.ShowcaseVideoFragment;

import java8.util.function.Predicate;

public final class ShowcaseFilter implements Predicate<Object> {
    public static final ShowcaseFilter INSTANCE = new ShowcaseFilter();

    @Override
    public boolean test(Object fragment) {
        return fragment instanceof ShowcaseVideoFragment;
    }
}
