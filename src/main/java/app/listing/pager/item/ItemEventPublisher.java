/*
 * Posts a ContentEvent for the given item, tagged with the host row's id, on the default EventBus;
 * subscribers receive it according to their declared thread mode.
 */
package app.listing.pager.item;

import app.core.event.content.ContentEvent;
import app.model.ContentItem;

import java8.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class ItemEventPublisher implements Consumer {

    public final ListingFragment host;

    public ItemEventPublisher(ListingFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(Object o) {
        ContentItem item = (ContentItem) o;
        EventBus.getDefault().post(new ContentEvent(item, host.row.getId()));
    }
}
