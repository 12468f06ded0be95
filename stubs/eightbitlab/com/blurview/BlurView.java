// Stand-in for BlurView (Dimezis): a plain FrameLayout that draws no blur; the overlay colour becomes its foreground.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Paints a plain foreground, whereas BlurView tints a blurred backdrop.
     */
    public BlurView setOverlayColor(int color) {
        setForeground(new ColorDrawable(color));
        return this;
    }
}
