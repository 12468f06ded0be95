package app.core.ui.list;

import app.model.ContentPage;
import app.ui.list.PagedItemList;

import java.util.List;

/**
 * A PagedItemList whose video items are added through videoItems (the same list as items).
 */
public class PositionedItemList extends PagedItemList {
    public final List<ContentPage> videoItems = items;

    public PositionedItemList(ListFactory.Listener host, ListConfig config) {
        super(host, config);
    }
}
