/*
 * Reports the current second, then reposts itself one second later, but only while the player
 * plays, so pausing ends the loop.
 */
package app.ads.player;

/**
 * Reports the ad's progress (its quartiles) every second while it plays.
 */
public final class ProgressTicker implements Runnable {
    public final AdPlayerBase player;

    public ProgressTicker(AdPlayerBase player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.trackProgress(player.getPositionSeconds());
        if (player.isPlaying()) {
            player.handler.postDelayed(this, 1000L);
        }
    }
}
