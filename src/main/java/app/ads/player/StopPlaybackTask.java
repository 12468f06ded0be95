/*
 * Logs the almostDone flag, then detaches the player from the player view when the view exists.
 * The flag only changes the log line.
 */
package app.ads.player;

import timber.log.Timber;

/**
 * Runs after the ad player stopped: the ad view lets go of the player.
 */
public final class StopPlaybackTask implements Runnable {
    public final ExoAdPlayer player;
    public final boolean almostDone;

    public StopPlaybackTask(ExoAdPlayer player, boolean almostDone) {
        this.player = player;
        this.almostDone = almostDone;
    }

    @Override
    public void run() {
        Timber.d("Ad stopped, almost done %s", almostDone);
        if (player.playerView != null) {
            player.playerView.setPlayer(null);
        }
    }
}
