/*
 * Keeps ContentPage elements whose type is exactly ItemType.VIDEO, compared by identity; other
 * element types fail the cast.
 */
package app.ui.favorite;

import app.model.ContentPage;
import app.core.model.ItemType;

import java8.util.function.Predicate;

public final class VideoTypeFilter implements Predicate {
    public static final VideoTypeFilter INSTANCE = new VideoTypeFilter();

    @Override
    public final boolean test(Object o) {
        return ((ContentPage) o).getType() == ItemType.VIDEO;
    }
}
