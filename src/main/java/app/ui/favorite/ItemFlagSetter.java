/*
 * A Consumer singleton that marks each EpisodeItem as a playlist item, applied in PLAYLIST mode.
 */
package app.ui.favorite;

import app.model.EpisodeItem;

import java8.util.function.Consumer;

public final class ItemFlagSetter implements Consumer {
    public static final ItemFlagSetter INSTANCE = new ItemFlagSetter();

    @Override
    public final void accept(Object obj) {
        ((EpisodeItem) obj).setPlaylistItem(true);
    }
}
