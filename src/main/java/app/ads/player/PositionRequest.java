package app.ads.player;

import f.i.b.b.h2;

import java8.util.concurrent.CompletableFuture;

/**
 * Answers the player's position on the thread it runs on.
 */
public final class PositionRequest implements Runnable {
    public final CompletableFuture<Long> future;
    public final h2 player;

    public PositionRequest(CompletableFuture<Long> future, h2 player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.getCurrentPosition());
    }
}
