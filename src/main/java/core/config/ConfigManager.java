/*
 * Static helpers over the configuration held in ConfigRepository. Both getters wrap the stored
 * value in an Optional, which is empty when nothing is stored, and cache nothing here. The other
 * two methods apply view settings: touch filtering while the view is covered, and the app font.
 */
package core.config;

import android.view.View;
import android.widget.TextView;

import app.core.AppServices;
import app.core.config.AdSettings;
import app.data.ConfigRepository;
import core.config.model.Config;

import java8.util.Optional;

/**
 * Static access to the configuration root and its ad settings, and the configured look of a view.
 */
public final class ConfigManager {
    public static Optional<Config> getConfig() {
        return Optional.ofNullable(ConfigRepository.get());
    }

    public static Optional<AdSettings> getSettings() {
        return Optional.ofNullable(ConfigRepository.get());
    }

    /** Ignores touches while another window covers the view. */
    public static void applySecureMode(View view) {
        view.setFilterTouchesWhenObscured(true);
    }

    public static void styleRowTitle(TextView view) {
        AppServices.applyFont(view);
    }
}
