/*
 * Theme accessors: strip color and height, padding, text color and the white-text flag.
 */
package app.core.ui;

/**
 * Theme values of the configuration; one of the views over core.config.model.Config.
 */
public interface ThemeConfig {
    int getStripColor();
    int getStripHeight();
    int getPadding();
    int getTextColor();
    boolean isWhiteText();
}
