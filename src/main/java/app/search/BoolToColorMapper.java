/*
 * Maps a Boolean to a background color int for Optional chains. True gives the fixed light color
 * below and false gives 0. A null argument throws NullPointerException on unboxing.
 */
package app.search;

import java8.util.function.Function;

public final class BoolToColorMapper implements Function {
    public static final BoolToColorMapper INSTANCE;

    static {
        INSTANCE = new BoolToColorMapper();
    }

    public final Object apply(Object lightBackground) {
        boolean light;
        if (((boolean)lightBackground)) {
            light = true;
        } else {
            light = false;
        }
        int color;
        if (light) {
            // light gray background
            color = -1052689;
        } else {
            color = 0;
        }
        return color;
    }
}
