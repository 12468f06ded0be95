/*
 * Declares the launch mode and gives static Optional access to the player and cue options of the
 * loaded configuration.
 */
package app.core;

import app.core.model.CueOptions;
import app.core.model.PlayerOptions;
import app.data.ConfigRepository;

import java8.util.Optional;

/**
 * How the app starts (launch mode), with the player and cue options of the configuration; a view
 * over core.config.model.Config.
 */
public interface AppConfig {
    enum LaunchMode { SINGLE, SHOWCASES }

    LaunchMode getLaunchMode();

    static Optional<PlayerOptions> playerOptions() {
        // ConfigRepository.get() is dereferenced directly, so this throws NullPointerException if
        // it returns null; the Optional covers only missing options.
        return Optional.ofNullable(ConfigRepository.get().playerOptions);
    }

    static Optional<CueOptions> cueOptions() {
        return Optional.ofNullable(ConfigRepository.get().cueOptions);
    }
}
