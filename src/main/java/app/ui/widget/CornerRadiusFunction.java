/*
 * Function that caps a dp radius at maxRadius and converts the result to pixels with
 * ViewUtils.dpToPx.
 */
package app.ui.widget;

import app.util.ViewUtils;
import java8.util.function.Function;

/** A configured corner radius in dp, at most the given maximum, in pixels. */
public final class CornerRadiusFunction implements Function<Integer, Integer> {
    public final int maxRadius;

    public CornerRadiusFunction(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    @Override
    public Integer apply(Integer radius) {
        // Example: radius 20 with maxRadius 12 converts 12 dp; a null radius throws on unboxing.
        return ViewUtils.dpToPx(Math.min(radius, maxRadius));
    }
}
