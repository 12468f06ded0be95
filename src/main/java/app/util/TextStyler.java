/*
 * Turns a TextStyle into TextView calls for typeface, size in sp and colour, with many alias
 * methods forwarding to the same few routines, and gathers unit, colour, resource-name and
 * duration conversions. Sizes come from sizeOf, which picks the first positive size field. A
 * colour of 0 passed to applyStyle means leave the text colour alone, and parseColor also returns
 * 0 for text it cannot read, so an unreadable config colour leaves views as they are. Pixel
 * conversions use the system display metrics rather than a context, and margin, padding, focus and
 * background work is passed on to DeviceUtils, ViewUtils, FocusEffects and BackgroundLoader.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.codes.app.App;

import java.util.Locale;

import app.util.style.TextStyle;
import core.util.FocusEffects;

import timber.log.Timber;

/**
 * Applies text styles to views, and converts units, colours, durations and resource names; focus,
 * font, padding, margin and size helpers for views.
 */
public final class TextStyler {

    private TextStyler() {
    }

    /** Style size in sp; whichever of the three size fields is set. */
    private static float sizeOf(TextStyle style) {
        // Falls through size, textSize, fontSize; when none is positive it returns fontSize, which
        // applyStyle and applyScaledStyle then skip because they only resize on a positive value.
        return style.size > 0 ? style.size : style.textSize > 0 ? style.textSize : style.fontSize;
    }

    /** Typeface and size of the style, and its colour unless colour is 0. */
    public static void applyStyle(TextView view, TextStyle style) {
        if (style != null) {
            // Passing the style's own colour means a style whose colour is 0 keeps the view's
            // current colour.
            applyStyle(view, style, style.color);
        }
    }

    /** Typeface and size of the style with the given colour; a colour of 0 leaves the text colour. */
    public static void applyStyle(TextView view, TextStyle style, int color) {
        // A null view or style changes nothing; a null typeface or a non-positive size skips just
        // that part, so each setting is applied independently.
        if (view == null || style == null) {
            return;
        }
        if (style.typeface != null) {
            view.setTypeface(style.typeface);
        }
        float size = sizeOf(style);
        if (size > 0) {
            // COMPLEX_UNIT_SP lets the text follow the user's font scale.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        // 0 is also fully transparent black, so that colour cannot be set through this method.
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    public static void applyStyleWithColor(TextView view, TextStyle style, int color) {
        applyStyle(view, style, color);
    }

    public static void tintText(TextView view, TextStyle style, int color) {
        applyStyle(view, style, color);
    }

    public static void applyTextStyle(TextView view, TextStyle style) {
        applyStyle(view, style);
    }

    /** As applyStyle, with the size multiplied by scale (2 doubles it). */
    public static void applyScaledStyle(TextView view, TextStyle style, float scale) {
        applyStyle(view, style);
        if (view != null && style != null && sizeOf(style) > 0) {
            // Runs after applyStyle so the scaled size overwrites the plain one: a 16sp style at
            // scale 1.5 ends at 24sp. A style without a positive size is left unsized.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeOf(style) * scale);
        }
    }

    public static void applyFont(TextView view, TextStyle style) {
        applyStyle(view, style);
    }

    public static void applyFont(TextView view, TextStyle style, int color) {
        applyStyle(view, style, color);
    }

    /** An icon glyph in the style's typeface and colour, sized in px. */
    public static void applyIconStyle(TextView view, TextStyle style, int size) {
        applyStyle(view, style);
        if (view != null) {
            // Replaces the style's sp size with a raw pixel size, so the icon ignores font scale;
            // with a null style applyStyle does nothing but this size is still set.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public static void applyBackground(Context context, View view, String background) {
        BackgroundLoader.applyBackground(context, view, background);
    }

    public static void setBackgroundImage(Context context, View view, String background) {
        BackgroundLoader.applyBackground(context, view, background);
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    /** Height in px of one line of text at that size in sp. */
    public static int textHeight(float sizeSp) {
        Paint paint = new Paint();
        // sp becomes px through scaledDensity, so font scale counts; ascent is negative, so
        // descent minus ascent is the full line height, rounded up.
        paint.setTextSize(sizeSp * Resources.getSystem().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    /** Height in px of one line in that font; 0 without a font. */
    public static int lineHeight(TextStyle font) {
        // The measured size follows sizeOf, so a style with no positive size is measured at that
        // zero or negative value.
        return font == null ? 0 : textHeight(sizeOf(font));
    }

    public static boolean isDark(int color) {
        return !isLight(color);
    }

    /** Perceived brightness above the middle. */
    public static boolean isLight(int color) {
        // Weights red, green and blue by how bright each looks: white gives 255, light; pure green
        // about 149.7, light; pure red about 76.2, dark.
        double luma = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luma > 127.5;
    }

    /** Dark text needs dark icons beside it. */
    public static boolean useDarkIcons(int textColor) {
        // White text, luma 255, gives false, so it gets light icons.
        return isDark(textColor);
    }

    /** Theme style 1 is the light theme. */
    public static boolean isLightTheme(Integer themeStyle) {
        // Null and every value other than 1 give false.
        return themeStyle != null && themeStyle == 1;
    }

    /** The colour with its alpha set to alpha (0 to 1). */
    public static int withAlpha(int color, float alpha) {
        // Alpha 0.5 rounds to 128, giving 0x80 in the top byte, and the mask drops the old alpha.
        // Keep alpha within 0 to 1: a value of 2 rounds to 510, whose top bit is lost in the
        // shift, leaving 0xFE.
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    public static int adjustAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    /** "#RRGGBB" or "#RRGGBBAA" as the config writes colours; 0 when it cannot be read. */
    public static int parseColor(String value) {
        if (value == null) {
            return 0;
        }
        // The leading # is optional; the digits are read into a long so eight of them fit without
        // overflowing an int.
        String hex = value.startsWith("#") ? value.substring(1) : value;
        try {
            long rgba = Long.parseLong(hex, 16);
            if (hex.length() == 6) {
                // Six digits are RGB made opaque: "#336699" gives 0xFF336699.
                return (int) (0xFF000000L | rgba);
            }
            if (hex.length() == 8) {
                // Eight digits carry alpha last while Android colour ints keep it first, so the
                // low byte moves to the top: "#11223344" gives 0x44112233.
                return (int) (((rgba & 0xFF) << 24) | (rgba >>> 8));
            }
        } catch (NumberFormatException e) {
            // falls through to 0
        }
        // Other lengths and non-hex text end here; "#00000000" also parses to 0, so it reads the
        // same as a failure.
        return 0;
    }

    /** The drawable with that resource name, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        // getIdentifier looks the name up in this app's package and answers 0 when no drawable has
        // it.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getDrawableResId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = getDrawableId(context, name);
        // A null context already gave id 0 above, so context is not touched in that case.
        return id == 0 ? null : context.getDrawable(id);
    }

    public static Drawable getIcon(Context context, String name) {
        return getDrawable(context, name);
    }

    /** The string with that resource name; anything else is returned as it is. */
    public static String getString(Context context, String name) {
        // A null or empty name is handed back at once, without a lookup.
        if (context == null || name == null || name.isEmpty()) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static String getText(Context context, String name) {
        return getString(context, name);
    }

    /** 75 gives "1:15", 3725 gives "1:02:05". */
    public static String formatDuration(int seconds) {
        // Only hours carry: minutes wrap through % 60 and hours have no limit, so 90000 seconds
        // gives "25:00:00". Locale.US keeps the digits ASCII whatever the device language.
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            // Focus comes first, since the soft keyboard types into the focused view.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void notifyOfferCancelled(Context context) {
        Timber.i("Offer cancelled");
    }

    /** Forgets when free-to-play started. */
    public static void clearFreeToPlayState(Context context) {
        // Removes only the freeToPlayTimestamp key; every other preference stays.
        DeviceUtils.getPreferences().edit().remove("freeToPlayTimestamp").apply();
    }

    public static void apply(View view) {
        FocusEffects.apply(view);
    }

    public static void applyFocusEffect(View view) {
        FocusEffects.apply(view);
    }

    public static void styleButton(View view) {
        FocusEffects.apply(view);
    }

    /** The app's text typeface; a null view is ignored. */
    public static void applyFont(TextView view) {
        // Only the typeface is set, not size or colour; the style is fetched before the null
        // check, so the app component must exist even for a null view.
        StyleConfig.TextStyle style = App.instance.component.getStyleConfig().getTextStyle();
        if (view != null && style.typeface != null) {
            view.setTypeface(style.typeface);
        }
    }

    /** A drawable or a colour (as a rounded shape) becomes the background. */
    public static void applyBackground(View view, Object buttonStyle) {
        if (view == null) {
            return;
        }
        // Anything else, null included, leaves the background as it was.
        if (buttonStyle instanceof Drawable) {
            view.setBackground((Drawable) buttonStyle);
        } else if (buttonStyle instanceof Integer) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor((Integer) buttonStyle);
            // The radius goes through dpToPx, so 8dp is 16px at density 2.
            shape.setCornerRadius(dpToPx(8));
            view.setBackground(shape);
        }
    }

    public static void setupAccessibility(View view) {
        if (view != null) {
            view.setFocusable(true);
            // Makes the view reachable by focus navigation and by accessibility services.
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    public static void applyMargin(View view, int margin) {
        DeviceUtils.setMargins(view, margin, margin, margin, margin);
    }

    public static void applyMargins(View view, int left, int top, int right, int bottom) {
        DeviceUtils.setMargins(view, left, top, right, bottom);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        DeviceUtils.setMargins(view, left, top, right, bottom);
    }

    public static void applyPadding(View view, int padding) {
        ViewUtils.applyPadding(view, padding);
    }

    public static void setPadding(View view, int padding) {
        ViewUtils.applyPadding(view, padding);
    }

    public static void applyTextPadding(TextView view, int padding) {
        ViewUtils.applyPadding(view, padding);
    }

    public static void setStartPadding(View view, int padding) {
        if (view != null) {
            // Relative padding: start is the left side in a left-to-right layout and the right
            // side otherwise; top, end and bottom keep their values.
            view.setPaddingRelative(padding, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    /** Space below the view, between it and the next item. */
    public static void setSpacing(View view, int spacing) {
        // Only the bottom margin changes; without margin layout params nothing is set.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = spacing;
        }
    }

    public static void setHeight(View view, int height) {
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().height = height;
            // requestLayout makes the new height take part in the next measure; without layout
            // params nothing is set.
            view.requestLayout();
        }
    }

    public static void setChildVisibility(View root, int id, int visibility) {
        ViewUtils.setVisibility(root, id, visibility);
    }

    public static void tintDivider(View root, int id, int color) {
        // A null root or an id not found under it changes nothing.
        View divider = root == null ? null : root.findViewById(id);
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    /** Side of a showcase item in px. */
    public static int itemSize() {
        // 300dp in pixels, for example 600 at density 2.
        return dpToPx(300);
    }

    public static int screenWidth() {
        // Full display width in pixels from the system display metrics.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
