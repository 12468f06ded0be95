package app.ui.favorite;

import app.model.ContentPage;
import app.core.model.ItemType;

import i.a.i0.n_2;

/**
 * Passes only pages typed VIDEO. The input must be a ContentPage or the cast throws.
 */
public final class VideoTypeFilter implements n_2 {
    public static final VideoTypeFilter INSTANCE = new VideoTypeFilter();

    @Override
    public final boolean test(Object o) {
        return ((ContentPage) o).getType() == ItemType.VIDEO;
    }
}
