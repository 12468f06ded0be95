/*
 * Lets a screen show the item a cue refers to.
 */
package app.player.video;

import app.model.ContentItem;

/**
 * A screen that can show an item a cue refers to.
 */
public interface PlayerHost {
    void showReferenceObject(ContentItem item);
}
