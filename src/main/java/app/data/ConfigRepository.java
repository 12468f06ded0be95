/*
 * Static holder for the current Config; never null, because a null load falls back to defaults.
 * set also copies some values into static fields of Strings and reconfigures the app component
 * when it exists. Readers call get() each time, so they see whatever was installed last.
 */
package app.data;

import app.common.Strings;
import app.core.config.PreferenceKeys;
import com.codes.app.App;
import core.config.model.Config;

import java8.util.function.Function;
import java8.util.Optional;

/**
 * Holds the configuration loaded from the backend. The splash screen installs it with set(config);
 * every static accessor (AppServices, ConfigManager, ConfigProvider, ...) reads it from here. Until
 * then a Config with its defaults stands in.
 */
public final class ConfigRepository {
    /**
     * Used by callers that need an instance, such as mapPreferences; all state is static.
     */
    private static final ConfigRepository INSTANCE = new ConfigRepository();
    private static Config config = new Config();

    public static ConfigRepository getInstance() {
        return INSTANCE;
    }

    public static Config get() {
        return config;
    }

    public static void set(Config loaded) {
        // A null argument installs a fresh default Config, so get() never returns null.
        config = loaded != null ? loaded : new Config();
        // Runs after the assignment, so the copies always come from the Config just installed,
        // defaults included.
        Strings.castType = config.castType;
        Strings.castOverride = config.castOverride;
        Strings.firstRowIndex = config.firstRowIndex;
        // Before the app and its component exist this step is skipped, and a later set is needed
        // to reach the component.
        if (App.instance != null && App.instance.component != null) {
            App.instance.component.configure(config);
        }
    }

    /**
     * Treats the config as PreferenceKeys. Because config is never null, the result is empty only
     * when the mapper returns null.
     */
    public <R> Optional<R> mapPreferences(Function<PreferenceKeys, R> mapper) {
        return Optional.<PreferenceKeys>ofNullable(config).map(mapper);
    }
}
