/*
 * Scroller that overrides only the five-argument startScroll, replacing the requested duration
 * with the duration field.
 */
package app.ui.view.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take duration milliseconds.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Milliseconds used for every scroll started through the override; it is 0 until the owner
     * sets it.
     */
    public int duration;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // The duration the caller passes is dropped in favour of the field.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
