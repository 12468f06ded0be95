/*
 * Reads the retain_presenter flag from an options Bundle, defaulting to false when the key is
 * missing; a null Bundle throws NullPointerException.
 */
package app.playback.fragment;

import android.os.Bundle;

import java8.util.function.Function;

public final class RetainsPresenterFunction implements Function<Object, Object> {
    public static final RetainsPresenterFunction INSTANCE = new RetainsPresenterFunction();

    @Override
    public Object apply(Object options) {
        return ((Bundle) options).getBoolean("retain_presenter", false);
    }
}
