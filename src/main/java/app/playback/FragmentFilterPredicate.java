/*
 * A shared predicate that accepts any non-null object and rejects null. The single INSTANCE can be
 * reused everywhere.
 */
package app.playback;

import java8.util.function.Predicate;

public final class FragmentFilterPredicate implements Predicate<Object> {
    public static final FragmentFilterPredicate INSTANCE = new FragmentFilterPredicate();

    @Override
    public boolean test(Object fragment) {
        return fragment != null;
    }
}
