package core.config;

import android.view.View;
import android.widget.TextView;

import app.core.AppServices;
import app.core.config.AdSettings;
import app.data.ConfigRepository;
import core.config.model.Config;

import i.a.s;

/**
 * Static access to the configuration root and its ad settings, and the configured look of a view.
 */
public final class ConfigManager {
    public static s<Config> getConfig() {
        return s.h(ConfigRepository.get());
    }

    public static s<AdSettings> getSettings() {
        return s.h(ConfigRepository.get());
    }

    /** Ignores touches while another window covers the view. */
    public static void applySecureMode(View view) {
        view.setFilterTouchesWhenObscured(true);
    }

    public static void styleRowTitle(TextView view) {
        AppServices.applyFont(view);
    }
}
