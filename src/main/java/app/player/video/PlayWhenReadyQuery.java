package app.player.video;

import f.i.b.b.t2;

/**
 * Answers the player's playWhenReady on the thread it runs on.
 */
public final class PlayWhenReadyQuery implements Runnable {
    public final i.a.h0.a<Boolean> future;
    public final t2 player;

    public PlayWhenReadyQuery(i.a.h0.a future, t2 player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.l());
    }
}
