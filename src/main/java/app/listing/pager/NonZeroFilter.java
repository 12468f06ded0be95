package app.listing.pager;

import i.a.i0.n_2;

public final class NonZeroFilter implements n_2 {

    public static final NonZeroFilter instance = new NonZeroFilter();

    @Override
    public final boolean test(Object o) {
        Integer index = (Integer) o;
        // Keeps every index except zero; a null input throws while unboxing.
        return index.intValue() != 0;
    }
}
