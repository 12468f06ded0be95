package app.player.video;

import f.i.b.b.t2;

import java8.util.concurrent.CompletableFuture;

/**
 * Answers the player's playWhenReady on the thread it runs on.
 */
public final class PlayWhenReadyQuery implements Runnable {
    public final CompletableFuture<Boolean> future;
    public final t2 player;

    public PlayWhenReadyQuery(CompletableFuture future, t2 player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.l());
    }
}
