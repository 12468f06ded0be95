package app.ui.favorite;

import app.model.ContentPage;
import app.model.EpisodeItem;

import i.a.i0.d_2;

/**
 * Stream consumer for playlist mode; any element that is not an EpisodeItem throws
 * ClassCastException.
 */
public final class ItemFlagSetter implements d_2 {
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
