/*
 * Predicate that casts its input to a Map and tests for the "parent_type" key, whatever value it
 * holds.
 */
package app.listing.pager;

import java.util.Map;
import java8.util.function.Predicate;

public final class ParentTypePredicate implements Predicate {
    public static final ParentTypePredicate INSTANCE = new ParentTypePredicate();

    @Override
    public final boolean test(Object obj) {
        Map map = (Map) obj;
        return map.containsKey("parent_type");
    }
}
