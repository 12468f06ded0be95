package app.ads.player;

import com.google.android.exoplayer2.Player;

/**
 * Answers the player's position on the thread it runs on.
 */
public final class PositionRequest implements Runnable {
    public final i.a.h0.a<Long> future;
    public final Player player;

    public PositionRequest(i.a.h0.a<Long> future, Player player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.complete(player.getCurrentPosition());
    }
}
