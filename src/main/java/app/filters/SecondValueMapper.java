package app.filters;

import androidx.core.util.Pair;

import i.a.i0.g_2;

/**
 * Maps each Pair element to its second, cast to String.
 */
public final class SecondValueMapper implements g_2 {
    public static final SecondValueMapper INSTANCE = new SecondValueMapper();

    @Override
    public final Object apply(
            Object o) {
        return (String) ((Pair) o).second;
    }
}
