/*
 * Read-only form sizes, corner radii, accent colour and the secure flag; Config implements it, so
 * each getter returns a Config field.
 */
package core.config.model;

/**
 * Form appearance of the configuration; one of the views over Config.
 */
public interface Appearance {
    int getAccentColor();
    int getTextViewHeight();
    int getTextMinHeight();
    int getFieldHeight();
    int getButtonCornerRadius();
    int getFieldCornerRadius();
    boolean isSecureMode();
}
