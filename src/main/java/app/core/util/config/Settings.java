/*
 * Configuration accessors for spacing, column and grid counts, and feature flags.
 */
package app.core.util.config;

/**
 * List and grid settings of the configuration; one of the views over core.config.model.Config.
 */
public interface Settings {
    int getSpacing();
    int getColumnCount();
    int getGridColumns();
    int getGridRows();
    boolean isLocked();
    boolean isFilterEnabled();
    boolean isCustomHeadersEnabled();
    boolean isOverlayEnabled();
    boolean isLoginRequired();
    boolean isUppercaseTitle();
}
