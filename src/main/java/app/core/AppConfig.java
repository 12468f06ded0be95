package app.core;

import app.core.model.CueOptions;
import app.core.model.PlayerOptions;
import app.data.ConfigRepository;

import i.a.s;

/**
 * How the app starts (launch mode), with the player and cue options of the configuration; a view
 * over core.config.model.Config.
 */
public interface AppConfig {
    enum LaunchMode { SINGLE, SHOWCASES }

    LaunchMode getLaunchMode();

    static s<PlayerOptions> playerOptions() {
        return s.h(ConfigRepository.get().playerOptions);
    }

    static s<CueOptions> cueOptions() {
        return s.h(ConfigRepository.get().cueOptions);
    }
}
