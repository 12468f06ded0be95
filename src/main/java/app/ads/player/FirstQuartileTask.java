/*
 * Shared stateless task that writes one Timber debug line each time it runs.
 */
package app.ads.player;

import timber.log.Timber;

/**
 * Logs that the ad reached its first quartile.
 */
public final class FirstQuartileTask implements Runnable {
    public static final FirstQuartileTask INSTANCE = new FirstQuartileTask();

    @Override
    public void run() {
        Timber.d("Ad first quartile");
    }
}
