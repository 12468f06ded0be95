package app.ui.favorite;

import app.model.ContentItem;

import i.a.i0.g_2;

/**
 * Casts a ContentPage to ContentItem. Use it after MediaItemFilter, otherwise a non-item throws.
 */
public final class MediaCastMapper implements g_2 {
    public static final MediaCastMapper INSTANCE = new MediaCastMapper();

    @Override
    public final Object apply(Object o) {
        return (ContentItem) o;
    }
}
