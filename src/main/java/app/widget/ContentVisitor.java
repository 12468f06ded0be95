/*
 * Base visitor with one empty callback per content kind, so a subclass overrides only the kinds it
 * needs and the rest are ignored.
 */
package app.widget;

import app.main.model.MediaEntry;
import app.model.Collection;
import app.model.EpisodeItem;
import app.model.Playlist;

/**
 * Visits a content item by its kind (ContentItem.accept); each visit does nothing unless overridden.
 */
public class ContentVisitor {
    public void visitCollection(Collection collection) {
    }

    public void visitPlaylist(Playlist playlist) {
    }

    public void visitMediaEntry(MediaEntry mediaEntry) {
    }

    public void visitEpisode(EpisodeItem episode) {
    }
}
