/*
 * Inherits all of its timing from AdTimer and holds a listener.
 */
package app.ads.player;

/**
 * Times static ads.
 */
public class CueTimer extends AdTimer {
    public final Listener listener;

    public CueTimer(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
