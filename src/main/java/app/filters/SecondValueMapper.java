package app.filters;

import i.a.i0.g_2;

/**
 * Maps each e.h.l.b element to its b field, cast to String.
 */
public final class SecondValueMapper implements g_2 {
    public static final SecondValueMapper INSTANCE = new SecondValueMapper();

    @Override
    public final Object apply(
            Object o) {
        return (String) ((e.h.l.b) o).b;
    }
}
