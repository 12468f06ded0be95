/*
 * Shared predicate that is true only for instances of CODESMainActivity or its subclasses; null is
 * rejected.
 */
package app.playback.fragment;

import com.codes.ui.CODESMainActivity;

import java8.util.function.Predicate;

public final class IsMainActivityPredicate implements Predicate<Object> {
    public static final IsMainActivityPredicate INSTANCE = new IsMainActivityPredicate();

    @Override
    public boolean test(Object activity) {
        return activity instanceof CODESMainActivity;
    }
}
