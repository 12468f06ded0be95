/*
 * Groups a text style's typeface, float and int sizes, maximum text size, color and a nested
 * TextStyle font as public mutable fields, with no logic of its own.
 */
package app.util.style;

import android.graphics.Typeface;

/**
 * A text style. size, textSize and fontSize are one size in sp under the names the callers use;
 * font is the style's font (the style itself unless set otherwise).
 */
public class TextStyle {
    public Typeface typeface;
    public float size;
    public int textSize;
    public int fontSize;
    public int maxTextSize;
    public int color;
    public TextStyle font;
}
