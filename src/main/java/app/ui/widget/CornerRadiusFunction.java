package app.ui.widget;

import app.util.ViewUtils;
import i.a.i0.g_2;

/** A configured corner radius in dp, at most the given maximum, in pixels. */
public final class CornerRadiusFunction implements g_2<Integer, Integer> {
    public final int maxRadius;

    public CornerRadiusFunction(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    @Override
    public Integer apply(Integer radius) {
        return ViewUtils.dpToPx(Math.min(radius, maxRadius));
    }
}
