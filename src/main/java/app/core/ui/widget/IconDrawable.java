/*
 * DrawableWrapper around a menu icon; drawing and state changes pass through to the wrapped
 * drawable.
 */
package app.core.ui.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A menu icon: the named drawable, following its view's selected state. */
public class IconDrawable extends DrawableWrapper {
    public IconDrawable(Drawable drawable) {
        super(drawable);
    }
}
