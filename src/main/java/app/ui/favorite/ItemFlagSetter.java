package app.ui.favorite;

import app.model.EpisodeItem;

import i.a.i0.d_2;

/**
 * Stream consumer for playlist mode; any element that is not an EpisodeItem throws
 * ClassCastException.
 */
public final class ItemFlagSetter implements d_2 {
    public static final ItemFlagSetter INSTANCE = new ItemFlagSetter();

    @Override
    public final void accept(Object obj) {
        ((EpisodeItem) obj).setPlaylistItem(true);
    }
}
