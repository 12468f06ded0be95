package app.ui.favorite;

import app.model.ContentPage;
import app.model.EpisodeItem;

import java8.util.function.Consumer;

/**
 * Stream consumer for playlist mode; any element that is not an EpisodeItem throws
 * ClassCastException.
 */
public final class ItemFlagSetter implements Consumer {
    public static final ItemFlagSetter INSTANCE;

    @Override
    public final void accept(Object obj) {
        obj = ((ContentPage) obj);
        ((EpisodeItem) obj).setPlaylistItem(true);
    }

    static {
        ItemFlagSetter instance = new ItemFlagSetter();
        INSTANCE = instance;
    }
}
