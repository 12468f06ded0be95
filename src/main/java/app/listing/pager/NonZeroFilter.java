package app.listing.pager;

import java8.util.function.Predicate;

public final class NonZeroFilter implements Predicate {

    public static final NonZeroFilter instance = new NonZeroFilter();

    @Override
    public final boolean test(Object o) {
        Integer value = (Integer) o;
        // Keeps every value except zero; a null input throws while unboxing.
        return value.intValue() != 0;
    }
}
