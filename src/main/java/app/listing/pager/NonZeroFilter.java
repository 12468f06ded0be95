package app.listing.pager;

import i.a.i0.n_2;

public final class NonZeroFilter implements n_2 {

    public static final NonZeroFilter instance = new NonZeroFilter();

    @Override
    public final boolean test(Object o) {
        Integer value = (Integer) o;
        // Keeps every value except zero; a null input throws while unboxing.
        return value.intValue() != 0;
    }
}
