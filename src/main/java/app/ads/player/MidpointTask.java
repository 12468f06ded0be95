package app.ads.player;

/**
 * Logs that the ad reached its midpoint.
 */
public final class MidpointTask implements Runnable {
    public static final MidpointTask INSTANCE = new MidpointTask();

    @Override
    public void run() {
        q.a.a.d.a("Ad midpoint");
    }
}
