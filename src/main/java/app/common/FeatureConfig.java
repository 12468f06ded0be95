/*
 * Declares two string settings: a maximum resolution on cellular data and a purchase URL pattern.
 */
package app.common;

/**
 * Web and video limits of the configuration; one of the views over core.config.model.Config.
 */
public interface FeatureConfig {
    String getCellularMaxResolution();
    String getPurchaseUrlPattern();
}
