package app.player.video;

import app.state.ContentQueue;

import i.a.i0.g_2;

public final class NextItemSelector implements g_2<ContentQueue.Snapshot, Object> {
    public static final NextItemSelector INSTANCE = new NextItemSelector();

    @Override
    public Object apply(ContentQueue.Snapshot snapshot) {
        return snapshot.next;
    }
}
