/*
 * Small static view helpers, several forwarding to TextStyler or DeviceUtils, so ViewUtils and
 * TextStyler give the same results for alpha, brightness, string names and margins. Pixel sizes
 * come from the system display metrics, and the padding, inset, shadow and visibility helpers do
 * nothing on a null view.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import core.util.FocusEffects;

/**
 * Pixel, colour, margin and toast helpers.
 */
public final class ViewUtils {

    /** The player's full-screen size format. */
    public static final int FULL_SIZE_FORMAT = 2;

    private ViewUtils() {
    }

    public static int dpToPx(float dp) {
        // Same rounding as TextStyler.dpToPx: 10dp at density 2.625 is 26.25, giving 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int adjustAlpha(int color, float alpha) {
        return TextStyler.withAlpha(color, alpha);
    }

    public static boolean isLightColor(int color) {
        return TextStyler.isLight(color);
    }

    /** A string resource name gives that text; anything else is returned as it is. */
    public static String resolveString(Context context, String nameOrText) {
        return TextStyler.getString(context, nameOrText);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void setMargin(View view, int margin) {
        DeviceUtils.setMargins(view, margin, margin, margin, margin);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        DeviceUtils.setMargins(view, left, top, right, bottom);
    }

    public static void setTopMargin(View view, int top) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Reads the current left, right and bottom margins so only the top changes; without
            // margin layout params nothing is set.
            DeviceUtils.setMargins(view, params.leftMargin, top, params.rightMargin, params.bottomMargin);
        }
    }

    public static void applyPadding(View view, int padding) {
        if (view != null) {
            view.setPadding(padding, padding, padding, padding);
        }
    }

    public static void applyHorizontalInsets(View view, int inset) {
        if (view != null) {
            // Left and right take the inset; top and bottom padding keep their values.
            view.setPadding(inset, view.getPaddingTop(), inset, view.getPaddingBottom());
        }
    }

    /** Sets the visibility of the child with that id, when the view holds one. */
    public static void setVisibility(View root, int id, int visibility) {
        View child = root == null ? null : root.findViewById(id);
        if (child != null) {
            child.setVisibility(visibility);
        }
    }

    public static void applyShadow(TextView view) {
        if (view != null) {
            // Blur radius 2 px, offset 1 px right and 1 px down, in black at alpha 128, about half
            // opaque.
            view.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        }
    }

    public static void applyFocusHighlight(View view) {
        FocusEffects.apply(view);
    }

    /** "fr" gives "French"; an unknown code is returned as it is. */
    public static String getLanguageName(String code) {
        if (code == null) {
            return "";
        }
        // The name comes in the device's default language, so "fr" reads as "French" on an English
        // device; an empty display name falls back to the code, and a null code gives "".
        String name = new Locale(code).getDisplayLanguage();
        return name.isEmpty() ? code : name;
    }

    public static boolean isFullSize(int videoSizeFormat) {
        return videoSizeFormat == FULL_SIZE_FORMAT;
    }

    public static void showToast(Context context, int messageRes) {
        // LENGTH_SHORT here and LENGTH_LONG in showInfoToast; the string form takes its duration
        // from the caller.
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showInfoToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }
}
