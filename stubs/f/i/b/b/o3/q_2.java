// Stand-in for the video player: ExoPlayer's ListenerSet under its obfuscated name: queued events run in order, and events queued from inside a listener run after it returns.
package f.i.b.b.o3;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class q_2 {
    public interface a {
        void a(f.i.b.b.h2.d_2 listener);
    }

    public final List<f.i.b.b.h2.d_2> listeners = new CopyOnWriteArrayList<>();
    final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    boolean flushing;

    // queueEvent
    public void b(int eventFlag, a event) {
        for (f.i.b.b.h2.d_2 listener : listeners) queue.add(() -> event.a(listener));
    }

    // flushEvents
    public void a() {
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
