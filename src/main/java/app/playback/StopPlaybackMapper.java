package app.playback;

import app.core.config.AdSettings;

import i.a.i0.g_2;

/**
 * Queries the settings but always maps to false.
 */
public final class StopPlaybackMapper implements g_2 {
    public static final StopPlaybackMapper INSTANCE = new StopPlaybackMapper();

    @Override
    public final Object apply(Object obj) {
        ((AdSettings) obj).shouldStopOnLoad();
        // The queried value is discarded, so the result never depends on the settings.
        return Boolean.FALSE;
    }
}
