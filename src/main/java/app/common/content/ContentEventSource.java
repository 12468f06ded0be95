/*
 * Declares only the nested callback that receives a changed item.
 */
package app.common.content;

import app.model.ContentItem;

/**
 * Something that reports changes of its items.
 */
public interface ContentEventSource {
    interface ContentEventListener {
        void onItemUpdate(ContentItem item);
    }
}
