/*
 * Event saying which way a playlist changed, carrying derived change flags for the playlist and
 * for its item.
 */
package app.core.event;

/**
 * Posted when a playlist changes; subscribers reload playlist rows.
 */
public class PlaylistEvent {

    public enum EventType {
        PLAYLIST_ELEMENT_DELETED,
        PLAYLIST_ELEMENT_ADDED
    }

    /** What the event says about the playlist and the item it touched. */
    public static class Change {
        public final boolean changed;
        public final boolean isPlaylist;

        public Change(boolean changed, boolean isPlaylist) {
            this.changed = changed;
            this.isPlaylist = isPlaylist;
        }
    }

    public final EventType type;
    public final Change playlist;
    public final Change item;

    public PlaylistEvent(EventType type) {
        this.type = type;
        // An element deleted from or added to a playlist changes that playlist, and the item is a playlist entry.
        boolean changed = type != null;
        this.playlist = new Change(changed, changed);
        // item shares the playlist's Change object rather than holding a copy, so both always
        // report the same flags.
        this.item = this.playlist;
    }
}
