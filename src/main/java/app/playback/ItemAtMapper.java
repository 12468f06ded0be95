package app.playback;

import app.ui.list.PagedItemList;

import java8.util.function.Function;

/**
 * Maps an item list to its item at a fixed position.
 */
public final class ItemAtMapper implements Function {
    public final int position;

    @Override
    public final Object apply(Object obj) {
        int position = this.position;
        PagedItemList itemList = (PagedItemList) obj;
        // The position is fixed at construction, but the list is read each time apply runs.
        return itemList.getItem(position);
    }

    public ItemAtMapper(int position) {
        this.position = position;
    }
}
