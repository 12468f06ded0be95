/*
 * Completes a future with the player's playWhenReady when run, so a caller on another thread can
 * post it to the player's thread and wait on the future.
 */
package app.player.video;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java8.util.concurrent.CompletableFuture;

/**
 * Answers the player's playWhenReady on the thread it runs on.
 */
public final class PlayWhenReadyQuery implements Runnable {
    public final CompletableFuture<Boolean> future;
    public final SimpleExoPlayer player;

    public PlayWhenReadyQuery(CompletableFuture future, SimpleExoPlayer player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.getPlayWhenReady());
    }
}
