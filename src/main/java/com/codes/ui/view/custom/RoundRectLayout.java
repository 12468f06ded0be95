/*
 * Frame layout whose rounded background also clips its children, using one GradientDrawable that
 * setRoundedBackground, setCornerRadius and setBorder all edit. An aspect ratio makes the measured
 * width follow an exact height.
 */
package com.codes.ui.view.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame with a rounded, coloured background that clips its children; with an aspect ratio set,
 * its width follows its exact height.
 */
public class RoundRectLayout extends FrameLayout {
    private float aspectRatio;

    public RoundRectLayout(Context context) {
        super(context);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /** Background colour and corner radius in pixels. */
    public void setRoundedBackground(int color, int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        setBackground(background);
        // Clipping to the outline trims children to the rounded corners.
        setClipToOutline(true);
    }

    public void setCornerRadius(float radius) {
        shape().setCornerRadius(radius);
    }

    /** A border of the given colour and width in pixels. */
    public void setBorder(int color, int width) {
        shape().setStroke(width, color);
    }

    /** Compact spacing: horizontal and vertical padding around the content. */
    public void setSpacing(int horizontal, int vertical) {
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    private GradientDrawable shape() {
        // Any other background, such as a plain colour, is replaced by a new empty shape and its
        // look is lost; an existing shape keeps its colour and only the radius or border changes.
        if (!(getBackground() instanceof GradientDrawable)) {
            setBackground(new GradientDrawable());
            setClipToOutline(true);
        }
        return (GradientDrawable) getBackground();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // NaN and Infinity (a reported height of 0) keep the plain measure.
        if (aspectRatio > 0 && !Float.isInfinite(aspectRatio) && MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
            // A height of exactly 300px with ratio 1.5 gives an exact width of 450px; the cast
            // truncates, so 301px gives 451, not 451.5. A height that is not exact keeps the width
            // spec given.
            widthSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightSpec) * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
