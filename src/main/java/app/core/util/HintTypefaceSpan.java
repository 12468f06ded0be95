/*
 * Span that applies one typeface both when measuring and when drawing the text.
 */
package app.core.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text (a hint) in the given typeface.
 */
public class HintTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public HintTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * Setting the typeface while measuring as well keeps the measured widths equal to the drawn
     * ones; otherwise layout would use the default font's metrics.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
