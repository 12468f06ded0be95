package app.ads.player;

/**
 * Logs that the ad reached its third quartile.
 */
public final class ThirdQuartileTask implements Runnable {
    public static final ThirdQuartileTask INSTANCE = new ThirdQuartileTask();

    @Override
    public void run() {
        q.a.a.d.a("Ad third quartile");
    }
}
