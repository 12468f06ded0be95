/*
 * Returns a new String array of the given size; a negative size throws NegativeArraySizeException.
 */
package app.form;

import java8.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {

    public static final StringArrayFactory INSTANCE = new StringArrayFactory();

    @Override
    public final Object apply(int size) {
        return new String[size];
    }
}
