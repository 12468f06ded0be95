package app.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codes.app.App;

import core.util.FocusEffects;

/**
 * Focus, font, padding, margin and size helpers for views.
 */
public final class TextStyler2 {

    private TextStyler2() {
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
        if (buttonStyle instanceof Drawable) {
            view.setBackground((Drawable) buttonStyle);
        } else if (buttonStyle instanceof Integer) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor((Integer) buttonStyle);
            shape.setCornerRadius(TextStyler.dpToPx(8));
            view.setBackground(shape);
        }
    }

    public static void setupAccessibility(View view) {
        if (view != null) {
            view.setFocusable(true);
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
            view.setPaddingRelative(padding, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    /** Space below the view, between it and the next item. */
    public static void setSpacing(View view, int spacing) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = spacing;
        }
    }

    public static void setHeight(View view, int height) {
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    public static void setChildVisibility(View root, int id, int visibility) {
        ViewUtils.setVisibility(root, id, visibility);
    }

    public static void tintDivider(View root, int id, int color) {
        View divider = root == null ? null : root.findViewById(id);
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    /** Side of a showcase item in px. */
    public static int itemSize() {
        return TextStyler.dpToPx(300);
    }

    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
