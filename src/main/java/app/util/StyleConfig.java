/*
 * Builds eight text styles once per instance, each a fixed typeface and size in sp with white
 * text, and answers many getter names with them, so several getters return the very same object:
 * title with toolbar text, description with body, secondary with subtitle, label with caption. The
 * returned objects are shared, not copied, so a change made to one shows through every getter that
 * returns it.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The app's text styles, one per role. The container hands out one instance under all its style
 * getters.
 */
public class StyleConfig {

    /** Screen areas with a style of their own. */
    public enum Area {
        HOME_ROW
    }

    public static class TextStyle extends app.util.style.TextStyle {
        /** Size in sp, under all three size names; the font is the style itself. */
        public TextStyle(Typeface typeface, int sizeSp, int color) {
            this.typeface = typeface;
            this.size = sizeSp;
            // All three size fields hold the same value, so TextStyler.sizeOf gives this size
            // whichever field it settles on.
            this.textSize = sizeSp;
            this.fontSize = sizeSp;
            // The maximum is twice the size, so the 20sp title may grow to 40.
            this.maxTextSize = sizeSp * 2;
            this.color = color;
            // The style serves as its own font, so code reading font gets this same typeface and
            // size.
            this.font = this;
        }
    }

    /**
     * Sizes run from 12sp (label) to 20sp (title), and white is not 0, so TextStyler.applyStyle
     * sets the colour from every one of these styles.
     */
    private final TextStyle title = new TextStyle(Typeface.DEFAULT_BOLD, 20, Color.WHITE);
    private final TextStyle description = new TextStyle(Typeface.DEFAULT, 14, Color.WHITE);
    private final TextStyle rowTitle = new TextStyle(Typeface.DEFAULT_BOLD, 18, Color.WHITE);
    private final TextStyle text = new TextStyle(Typeface.DEFAULT, 16, Color.WHITE);
    private final TextStyle primary = new TextStyle(Typeface.DEFAULT_BOLD, 16, Color.WHITE);
    private final TextStyle secondary = new TextStyle(Typeface.DEFAULT, 14, Color.WHITE);
    private final TextStyle label = new TextStyle(Typeface.DEFAULT, 12, Color.WHITE);
    private final TextStyle menu = new TextStyle(Typeface.DEFAULT_BOLD, 18, Color.WHITE);

    public TextStyle getTitleStyle() {
        return title;
    }

    public TextStyle titleStyle() {
        return title;
    }

    public TextStyle getToolbarTextStyle() {
        return title;
    }

    public TextStyle getDescriptionStyle() {
        return description;
    }

    public TextStyle getBodyStyle() {
        return description;
    }

    public TextStyle bodyStyle() {
        return description;
    }

    public TextStyle getSubtitleStyle() {
        return secondary;
    }

    public TextStyle getSecondaryStyle() {
        return secondary;
    }

    public TextStyle getRowTitleStyle() {
        return rowTitle;
    }

    /**
     * Every area, null included, gets the row-title style, 18sp bold.
     */
    public TextStyle getStyle(Area area) {
        return rowTitle;
    }

    public TextStyle getTextStyle() {
        return text;
    }

    public TextStyle getPrimaryStyle() {
        return primary;
    }

    public TextStyle getLabelStyle() {
        return label;
    }

    public TextStyle getCaptionFont() {
        return label;
    }

    public TextStyle getMenuFont() {
        return menu;
    }

    /** The source of these styles. */
    public StyleConfig getProvider() {
        return this;
    }
}
