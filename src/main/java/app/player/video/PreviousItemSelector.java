/*
 * Picks the previous item out of a content queue snapshot; the shared instance keeps no state.
 */
package app.player.video;

import app.state.ContentQueue;

import java8.util.function.Function;

public final class PreviousItemSelector implements Function<ContentQueue.Snapshot, Object> {
    public static final PreviousItemSelector INSTANCE = new PreviousItemSelector();

    @Override
    public Object apply(ContentQueue.Snapshot snapshot) {
        return snapshot.previous;
    }
}
