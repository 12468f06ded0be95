/*
 * Fixed text styles built once per Fonts instance from the platform default typefaces; each
 * accessor returns the same Style object every time.
 */
package core.util;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The fonts of forms: typeface, size in sp and colour per role.
 */
public class Fonts {

    /**
     * An immutable triple: size is a plain float in sp, as the class says, and color is an ARGB
     * int taken from Color.
     */
    public static class Style {
        public final Typeface typeface;
        public final float size;
        public final int color;

        public Style(Typeface typeface, float size, int color) {
            this.typeface = typeface;
            this.size = size;
            this.color = color;
        }
    }

    /**
     * Only primary is at 18; the error style is the only one at 14 and the only one in red, and
     * the rest are white at 16.
     */
    private final Style primary = new Style(Typeface.DEFAULT_BOLD, 18, Color.WHITE);
    private final Style regular = new Style(Typeface.DEFAULT, 16, Color.WHITE);
    private final Style error = new Style(Typeface.DEFAULT, 14, Color.RED);
    private final Style navigation = new Style(Typeface.DEFAULT_BOLD, 16, Color.WHITE);
    /**
     * defaultFromStyle gives the default family in that style instead of loading a font file.
     */
    private final Style italic = new Style(Typeface.defaultFromStyle(Typeface.ITALIC), 16, Color.WHITE);
    private final Style boldItalic = new Style(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), 16, Color.WHITE);

    public Style primary() {
        return primary;
    }

    public Style regular() {
        return regular;
    }

    public Style error() {
        return error;
    }

    public Style navigation() {
        return navigation;
    }

    public Style italic() {
        return italic;
    }

    public Style boldItalic() {
        return boldItalic;
    }
}
