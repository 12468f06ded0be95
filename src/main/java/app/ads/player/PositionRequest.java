/*
 * Posted to the player's thread, where ExoPlayer may be read. It completes the future with the
 * position in milliseconds for whoever waits on it.
 */
package app.ads.player;

import com.google.android.exoplayer2.Player;

import java8.util.concurrent.CompletableFuture;

/**
 * Answers the player's position on the thread it runs on.
 */
public final class PositionRequest implements Runnable {
    public final CompletableFuture<Long> future;
    public final Player player;

    public PositionRequest(CompletableFuture<Long> future, Player player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.getCurrentPosition());
    }
}
