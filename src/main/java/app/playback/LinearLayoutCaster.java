/*
 * The cast throws ClassCastException for any other manager, so in a chain this belongs after
 * LinearLayoutFilter.
 */
package app.playback;

import androidx.recyclerview.widget.LinearLayoutManager;

import java8.util.function.Function;

/**
 * Casts a layout manager to LinearLayoutManager.
 */
public final class LinearLayoutCaster implements Function {
    public static final LinearLayoutCaster INSTANCE = new LinearLayoutCaster();

    @Override
    public final Object apply(Object obj) {
        return (LinearLayoutManager) obj;
    }
}
