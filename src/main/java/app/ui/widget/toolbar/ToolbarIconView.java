/*
 * Toolbar button built in code: a BackgroundView fills the frame and holds the icon and avatar
 * image views, with the title text centred above it. Each optional part (corner image, badge,
 * text, progress mask) is added as a new child view when its setter runs, so calling a setter
 * twice stacks two views. Images load through the app's image loader, colours and drawable names
 * resolve through TextStyler, and BackgroundView draws the corner radius and border with a single
 * GradientDrawable.
 */
package app.ui.widget.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.codes.app.App;

import app.data.model.IconImage;
import app.data.model.IconNotification;
import app.data.model.IconText;
import app.data.model.ProgressMask;
import app.util.TextStyler;

/**
 * A toolbar button: an icon (or avatar) on a rounded background, with an optional title, image,
 * badge, text and progress mask.
 */
public class ToolbarIconView extends FrameLayout {
    public final BackgroundView backgroundView;
    public final ImageView iconView;
    public final ImageView avatarView;
    public final TextView titleView;
    public int borderColor;
    public float borderWidth;

    public ToolbarIconView(Context context) {
        super(context);
        // Lets badges and the corner image, which has a negative margin, draw outside the frame's
        // bounds.
        setClipChildren(false);
        backgroundView = new BackgroundView(context);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backgroundView.addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Icon and avatar fill the same area; the avatar is added later, so it draws above the
        // icon.
        backgroundView.addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        // The title starts gone and takes no space until made visible.
        titleView.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The icon is a drawable name; an unknown name leaves no icon. */
    public void setIcon(String name) {
        int id = TextStyler.getDrawableId(getContext(), name);
        // getDrawableId gives 0 for an unknown name, which leaves any earlier icon in place.
        if (id != 0) {
            iconView.setImageResource(id);
        }
    }

    public void setIconColorFilter(String color) {
        // A null colour leaves the current filter unchanged.
        if (color != null) {
            iconView.setColorFilter(TextStyler.parseColor(color));
        }
    }

    public void setIconImage(IconImage image, int size, int margin) {
        ImageView view = new ImageView(getContext());
        // The corner image is half the given size on each side, or wraps its content when size is
        // 0 or less; example: size 48 gives 24 by 24, anchored at the bottom end.
        LayoutParams params = new LayoutParams(size > 0 ? size / 2 : LayoutParams.WRAP_CONTENT, size > 0 ? size / 2 : LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // The negative right margin pushes the image past the edge by margin pixels, which
        // setClipChildren(false) allows to show.
        params.setMargins(0, 0, -margin, 0);
        addView(view, params);
        // No placeholder is used, and a null url loads nothing.
        loadImage(view, image.url, 0);
    }

    public void setNotification(IconNotification notification) {
        // The notification becomes a red badge in the top-end corner.
        addBadge(notification.text, Color.RED, Gravity.TOP | Gravity.END);
    }

    public void setIconText(IconText text) {
        // The text sits centred on a transparent background and is white unless the item gives a
        // colour.
        TextView view = addBadge(text.text, Color.TRANSPARENT, Gravity.CENTER);
        if (text.color != null) {
            view.setTextColor(TextStyler.parseColor(text.color));
        }
    }

    /** Darkens the lower part of the icon, as far as the progress reaches. */
    public void setProgressMask(ProgressMask mask) {
        View view = new View(getContext());
        view.setBackgroundColor(0x88000000);
        // With the pivot at the top, the scale shrinks the mask towards its top edge, so it covers
        // the upper part of the icon.
        view.setPivotY(0);
        // Example: progress 0.3 scales to 0.7 and darkens the top 70%; values below 0 or above 1
        // clamp to full cover or none.
        view.setScaleY(Math.max(0f, Math.min(1f, 1f - mask.progress)));
        // Added inside the background view, so it draws over the icon and avatar and is clipped to
        // the rounded outline.
        backgroundView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(View view, String url, int placeholderRes) {
        // Views that are not ImageViews and null urls are skipped without any error.
        if (view instanceof ImageView && url != null) {
            App.instance.component.getImageLoader().loadImage(url, (ImageView) view, placeholderRes);
        }
    }

    /**
     * The badge is 10sp white text added directly to the frame at the given gravity; it is
     * returned so callers can restyle it.
     */
    private TextView addBadge(String text, int color, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(10);
        view.setBackgroundColor(color);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** The button's background: corner radius and border. */
    public static class BackgroundView extends FrameLayout {
        /**
         * One drawable holds the fill, radius and border, so the setters change it in place.
         */
        private final GradientDrawable shape = new GradientDrawable();

        public BackgroundView(Context context) {
            super(context);
            shape.setColor(Color.TRANSPARENT);
            setBackground(shape);
            // Clips children to the outline of the shape background, so the images follow the
            // corner radius.
            setClipToOutline(true);
        }

        public void setCornerRadius(int radius) {
            shape.setCornerRadius(radius);
        }

        public void setBorder(int color, int width) {
            // GradientDrawable takes the width first and the colour second; the width is in
            // pixels.
            shape.setStroke(width, color);
        }
    }
}
