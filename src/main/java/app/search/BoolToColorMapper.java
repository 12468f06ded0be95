package app.search;

import java8.util.function.Function;

public final class BoolToColorMapper implements Function {
    public static final BoolToColorMapper INSTANCE;

    static {
        INSTANCE = new BoolToColorMapper();
    }

    /**
     * Unboxing throws NullPointerException on a null input.
     */
    public final Object apply(Object o) {
        boolean b;
        if (((boolean)o)) {
            b = true;
        } else {
            b = false;
        }
        int i;
        if (b) {
            // light gray background
            i = -1052689;
        } else {
            // 0 is a fully transparent color, so a dark background shows no tint.
            i = 0;
        }
        // The int is boxed to Integer for the mapping chain.
        return i;
    }
}
