package app.playback;

import app.core.config.AdSettings;

import java8.util.function.Function;

/**
 * Queries the settings but always maps to false.
 */
public final class StopPlaybackMapper implements Function {
    public static final StopPlaybackMapper INSTANCE = new StopPlaybackMapper();

    @Override
    public final Object apply(Object obj) {
        ((AdSettings) obj).shouldStopOnLoad();
        // The queried value is discarded, so the result never depends on the settings.
        return Boolean.FALSE;
    }
}
