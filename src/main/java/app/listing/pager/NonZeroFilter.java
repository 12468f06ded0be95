package app.listing.pager;

import java8.util.function.Predicate;

public final class NonZeroFilter implements Predicate {

    public static final NonZeroFilter instance = new NonZeroFilter();

    @Override
    public final boolean test(Object o) {
        Integer index = (Integer) o;
        // Keeps every index except zero; a null input throws while unboxing.
        return index.intValue() != 0;
    }
}
