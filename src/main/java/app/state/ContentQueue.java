/*
 * current always returns the same mutable Snapshot, so a change made through one caller is seen by
 * all of them.
 */
package app.state;

import app.model.EpisodeItem;

/**
 * The items queued around the one playing.
 */
public class ContentQueue {

    public static class Snapshot {
        public EpisodeItem previous;
        public EpisodeItem next;
    }

    public final Snapshot snapshot = new Snapshot();

    public Snapshot current() {
        return snapshot;
    }
}
