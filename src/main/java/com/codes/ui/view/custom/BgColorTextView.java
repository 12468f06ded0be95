/*
 * Text view that paints a rounded rectangle with backgroundPaint under its text.
 */
package com.codes.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text on a rounded background of one colour.
 */
public class BgColorTextView extends TextView {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int cornerRadius;

    public BgColorTextView(Context context) {
        this(context, null);
    }

    public BgColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before super.onDraw so the text lands on top; the default cornerRadius of 0
        // gives square corners.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, backgroundPaint);
        super.onDraw(canvas);
    }
}
