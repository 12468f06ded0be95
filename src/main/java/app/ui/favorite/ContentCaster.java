/*
 * A Function singleton that casts each value to EpisodeItem, so any other type throws
 * ClassCastException.
 */
package app.ui.favorite;

import app.model.EpisodeItem;

import java8.util.function.Function;

public final class ContentCaster implements Function {
    public static final ContentCaster INSTANCE = new ContentCaster();

    @Override
    public final Object apply(Object value) {
        return (EpisodeItem) value;
    }
}
