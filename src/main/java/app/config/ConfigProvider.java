package app.config;

import app.core.config.AdSettings;
import app.core.config.PreferenceKeys;
import app.data.ConfigRepository;

import i.a.s;

/**
 * Static access to the ad settings and user-facing switches of the configuration.
 */
public final class ConfigProvider {
    public static s<AdSettings> adSettings() {
        return s.h(ConfigRepository.get());
    }

    public static s<PreferenceKeys> userSettings() {
        return s.h(ConfigRepository.get());
    }

    public static s<PreferenceKeys> get() {
        return userSettings();
    }
}
