/*
 * Concrete PagedItemList that passes its host and config straight to the superclass.
 */
package app.core.ui.list;

import app.ui.list.PagedItemList;

/**
 * The PagedItemList that ListFactory builds for a list screen.
 */
public class PositionedItemList extends PagedItemList {
    public PositionedItemList(ListFactory.Listener host, ListConfig config) {
        super(host, config);
    }
}
