/*
 * Appends each element it receives to the given list's items, casting it to EpisodeItem so any
 * other type throws; the list is not told of the change.
 */
package app.ui.favorite;

import app.model.EpisodeItem;
import app.core.ui.list.PositionedItemList;

import java8.util.function.Consumer;

public final class AddToListConsumer implements Consumer {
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
