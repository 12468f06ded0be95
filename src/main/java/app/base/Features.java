/*
 * One abstract switch plus a static lookup that reads liveAdsEnabled straight from
 * ConfigRepository, without an instance.
 */
package app.base;

import app.data.ConfigRepository;

/**
 * Feature switches of the configuration; one of the views over core.config.model.Config.
 */
public interface Features {
    boolean isRatingDescriptionEnabled();

    static boolean isLiveAdsEnabled() {
        return ConfigRepository.get().liveAdsEnabled;
    }
}
