package app.filters;

import java8.util.function.Function;

/**
 * Maps each e.h.l.b element to its b field, cast to String.
 */
public final class SecondValueMapper implements Function {
    public static final SecondValueMapper INSTANCE = new SecondValueMapper();

    @Override
    public final Object apply(
            Object o) {
        return (String) ((e.h.l.b) o).b;
    }
}
