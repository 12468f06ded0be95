/*
 * Wraps the content item the player holds, exposed read-only through getItem.
 */
package app.playback.content.data;

import app.model.ContentItem;

/** The content the player holds. */
public class ContentState {
    private ContentItem item;

    public ContentItem getItem() {
        return item;
    }
}
