/*
 * Image view that crops to fill and fades its lower half to transparent.
 */
package com.codes.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A cropped image that fades out towards its bottom edge.
 */
public class FadeOutImageView extends ImageView {
    private final Paint fade = new Paint();

    public FadeOutImageView(Context context) {
        this(context, null);
    }

    public FadeOutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        // DST_OUT erases what is already drawn in proportion to the paint's alpha.
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer confines the erase to this image, not to whatever lies behind the
        // view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // Transparent at half height, opaque black at the bottom; CLAMP leaves the upper half
        // untouched, and at three quarters height the image is half erased.
        fade.setShader(new LinearGradient(0, getHeight() / 2f, 0, getHeight(), 0, 0xFF000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), fade);
        canvas.restoreToCount(layer);
    }
}
