/*
 * Wraps the object returned by ConfigRepository.get() in an Optional typed as its AdSettings or
 * PreferenceKeys view. The Optional is empty when get() returns null.
 */
package app.config;

import app.core.config.AdSettings;
import app.core.config.PreferenceKeys;
import app.data.ConfigRepository;

import java8.util.Optional;

/**
 * Static access to the ad settings and user-facing switches of the configuration.
 */
public final class ConfigProvider {
    public static Optional<AdSettings> adSettings() {
        return Optional.ofNullable(ConfigRepository.get());
    }

    public static Optional<PreferenceKeys> userSettings() {
        return Optional.ofNullable(ConfigRepository.get());
    }

    public static Optional<PreferenceKeys> get() {
        // Another name for userSettings.
        return userSettings();
    }
}
