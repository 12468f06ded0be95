/*
 * Passes a text view's styling to TextStyler.applyStyle unchanged, and reports live blur support
 * by comparing the running SDK level with Android S (API 31).
 */
package app.view;

import android.os.Build;
import android.widget.TextView;

import app.util.StyleConfig;
import app.util.TextStyler;

/**
 * Text style helpers of the episode description.
 */
public final class TextStyling {

    private TextStyling() {
    }

    public static void applyStyle(TextView view, StyleConfig.TextStyle style, int color) {
        TextStyler.applyStyle(view, style, color);
    }

    /** Live blur needs Android 12. */
    public static boolean isBlurSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
