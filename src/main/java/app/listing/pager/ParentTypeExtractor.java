/*
 * Function that casts its input to a Map and returns its "parent_type" value as a String, null
 * when absent.
 */
package app.listing.pager;

import java8.util.function.Function;

import java.util.Map;

public final class ParentTypeExtractor implements Function {
    public static final ParentTypeExtractor INSTANCE = new ParentTypeExtractor();

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) obj;
        return (String) map.get("parent_type");
    }
}
