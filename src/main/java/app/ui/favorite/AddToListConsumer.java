package app.ui.favorite;

import app.model.EpisodeItem;
import app.core.ui.list.PositionedItemList;

import i.a.i0.d_2;

/**
 * Appends each received episode to the adapter's videoItems. Input must be an EpisodeItem or the
 * cast throws, and duplicates are not checked.
 */
public final class AddToListConsumer implements d_2 {
    public final PositionedItemList adapter;

    public AddToListConsumer(PositionedItemList adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object obj) {
        EpisodeItem video = (EpisodeItem) obj;
        adapter.items.add(video);
    }
}
