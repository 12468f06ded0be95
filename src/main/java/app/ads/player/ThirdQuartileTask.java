/*
 * Shared stateless task that only writes a Timber debug line when run.
 */
package app.ads.player;

import timber.log.Timber;

/**
 * Logs that the ad reached its third quartile.
 */
public final class ThirdQuartileTask implements Runnable {
    public static final ThirdQuartileTask INSTANCE = new ThirdQuartileTask();

    @Override
    public void run() {
        Timber.d("Ad third quartile");
    }
}
