package app.ads.player;

/**
 * Logs that the ad reached its first quartile.
 */
public final class FirstQuartileTask implements Runnable {
    public static final FirstQuartileTask INSTANCE = new FirstQuartileTask();

    @Override
    public void run() {
        q.a.a.d.a("Ad first quartile");
    }
}
