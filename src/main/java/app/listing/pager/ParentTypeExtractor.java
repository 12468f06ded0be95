package app.listing.pager;

import i.a.i0.g_2;

import java.util.Map;

/**
 * Returns the "parent_type" value cast to String, and a non-String value throws
 * ClassCastException.
 */
public final class ParentTypeExtractor implements g_2 {
    public static final ParentTypeExtractor INSTANCE = new ParentTypeExtractor();

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) obj;
        return (String) map.get("parent_type");
    }
}
