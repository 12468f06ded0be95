/*
 * Layout mode (SINGLE or SHOWCASES) and spacing accessors.
 */
package app.core.util.layout;

/**
 * Layout mode and spacing of the configuration; a view over core.config.model.Config.
 */
public interface LayoutConfig {
    enum Mode { SINGLE, SHOWCASES }

    Mode getMode();

    int getSpacing();
}
