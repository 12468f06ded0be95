/*
 * A plain FrameLayout built from a context alone, with no behaviour of its own added.
 */
package ads.fragment;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An overlay that fades in and hides itself a while after.
 */
public class AnimatedOverlay extends FrameLayout {
    public AnimatedOverlay(Context context) {
        super(context);
    }
}
