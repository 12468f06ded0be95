/*
 * Identity mapping that casts each element to ContentItem, so any other type throws
 * ClassCastException.
 */
package app.ui.favorite;

import app.model.ContentItem;

import java8.util.function.Function;

public final class MediaCastMapper implements Function {
    public static final MediaCastMapper INSTANCE = new MediaCastMapper();

    @Override
    public final Object apply(Object o) {
        return (ContentItem) o;
    }
}
