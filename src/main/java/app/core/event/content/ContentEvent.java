/*
 * Event carrying the selected item, optionally its row id, and a mutable favorite flag.
 */
package app.core.event.content;

import app.model.ContentItem;

/**
 * The selected item of a row, for the footer.
 */
public class ContentEvent {
    public final ContentItem content;
    public final String rowId;
    /**
     * Neither constructor sets this, so it starts false.
     */
    public boolean favorite;

    public ContentEvent(ContentItem content) {
        // Without a row id, rowId stays null.
        this(content, null);
    }

    public ContentEvent(ContentItem content, String rowId) {
        this.content = content;
        this.rowId = rowId;
    }
}
