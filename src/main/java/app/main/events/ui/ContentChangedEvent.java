/*
 * A mutable event: both fields are public and unset by default, so senders fill them in after
 * construction.
 */
package app.main.events.ui;

import app.model.ContentItem;

/**
 * Content of a list changed: an item was added (added) or removed. Posted bare when a list was reloaded; item is then null.
 */
public class ContentChangedEvent {
    public boolean added;
    public ContentItem item;
}
