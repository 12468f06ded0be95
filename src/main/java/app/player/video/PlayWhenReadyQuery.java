package app.player.video;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Answers the player's playWhenReady on the thread it runs on.
 */
public final class PlayWhenReadyQuery implements Runnable {
    public final i.a.h0.a<Boolean> future;
    public final SimpleExoPlayer player;

    public PlayWhenReadyQuery(i.a.h0.a future, SimpleExoPlayer player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.getPlayWhenReady());
    }
}
