/*
 * Makes a view focusable and scales it to 1.1 when it gains focus and back to 1 when it loses
 * focus, each change animated over 150 ms; a null view is ignored.
 */
package core.util;

import android.view.View;

/**
 * Enlarges a view slightly while it has focus (remote and keyboard navigation).
 */
public final class FocusEffects {

    private static final float FOCUS_SCALE = 1.1f;

    private FocusEffects() {
    }

    public static void apply(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        // This replaces any focus-change listener already set on the view, since a view holds only
        // one.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            float scale = hasFocus ? FOCUS_SCALE : 1f;
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        });
    }
}
