/*
 * Keeps only elements that are ContentItem instances; an element must be a ContentPage or the cast
 * throws, and null is rejected.
 */
package app.ui.favorite;

import app.model.ContentItem;
import app.model.ContentPage;

import java8.util.function.Predicate;

public final class MediaItemFilter implements Predicate {
    public static final MediaItemFilter INSTANCE = new MediaItemFilter();

    @Override
    public final boolean test(Object o) {
        return (ContentPage) o instanceof ContentItem;
    }
}
