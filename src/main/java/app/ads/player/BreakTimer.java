/*
 * Holds a listener on top of AdTimer and inherits all of its timing.
 */
package app.ads.player;

/**
 * Times opt-in ads.
 */
public class BreakTimer extends AdTimer {
    public final Listener listener;

    public BreakTimer(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
