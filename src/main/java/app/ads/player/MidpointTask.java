/*
 * Shared stateless task that writes one Timber debug line per run.
 */
package app.ads.player;

import timber.log.Timber;

/**
 * Logs that the ad reached its midpoint.
 */
public final class MidpointTask implements Runnable {
    public static final MidpointTask INSTANCE = new MidpointTask();

    @Override
    public void run() {
        Timber.d("Ad midpoint");
    }
}
