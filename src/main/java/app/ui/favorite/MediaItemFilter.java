package app.ui.favorite;

import app.model.ContentItem;
import app.model.ContentPage;

import i.a.i0.n_2;

/**
 * Passes only ContentPage values that are also ContentItem, so a later ContentItem cast cannot
 * fail.
 */
public final class MediaItemFilter implements n_2 {
    public static final MediaItemFilter INSTANCE = new MediaItemFilter();

    @Override
    public final boolean test(Object o) {
        return (ContentPage) o instanceof ContentItem;
    }
}
