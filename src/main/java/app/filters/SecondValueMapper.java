package app.filters;

import androidx.core.util.Pair;

import java8.util.function.Function;

/**
 * Maps each Pair element to its second, cast to String.
 */
public final class SecondValueMapper implements Function {
    public static final SecondValueMapper INSTANCE = new SecondValueMapper();

    @Override
    public final Object apply(
            Object o) {
        return (String) ((Pair) o).second;
    }
}
