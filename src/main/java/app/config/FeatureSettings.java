/*
 * Declares two switches: one for refreshing and one for restricting videos.
 */
package app.config;

/**
 * Column features of the configuration; one of the views over core.config.model.Config.
 */
public interface FeatureSettings {
    boolean isRefreshEnabled();
    boolean isRestrictVideos();
}
