/*
 * A content-changed event whose added flag and item are set from its constructor.
 */
package app.core.events;

import app.main.events.ui.ContentChangedEvent;
import app.model.ContentItem;

public class PostCreatedEvent extends ContentChangedEvent {
    public PostCreatedEvent(boolean created, ContentItem item) {
        this.added = created;
        this.item = item;
    }
}
