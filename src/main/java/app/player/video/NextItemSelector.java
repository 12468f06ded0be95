/*
 * Picks the next item out of a content queue snapshot; the shared instance keeps no state.
 */
package app.player.video;

import app.state.ContentQueue;

import java8.util.function.Function;

public final class NextItemSelector implements Function<ContentQueue.Snapshot, Object> {
    public static final NextItemSelector INSTANCE = new NextItemSelector();

    @Override
    public Object apply(ContentQueue.Snapshot snapshot) {
        return snapshot.next;
    }
}
