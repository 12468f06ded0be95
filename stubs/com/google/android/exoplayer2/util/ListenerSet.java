// Stand-in for the video player: ExoPlayer's ListenerSet: queued events run in order, and events queued from inside a listener run after it returns.
package com.google.android.exoplayer2.util;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet<T> {
    public interface Event<T> {
        void invoke(T listener);
    }

    public final List<T> listeners = new CopyOnWriteArrayList<>();
    final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    boolean flushing;

    /**
     * eventFlag is ignored here; ExoPlayer's ListenerSet records it per listener for its
     * iteration-finished callback.
     */
    public void queueEvent(int eventFlag, Event<T> event) {
        for (T listener : listeners) queue.add(() -> event.invoke(listener));
    }

    public void flushEvents() {
        if (flushing) return;
        flushing = true;
        try {
            Runnable next;
            while ((next = queue.poll()) != null) next.run();
        } finally {
            flushing = false;
        }
    }
}
