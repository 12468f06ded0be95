/*
 * Static rule that decides whether a video must play through the playback service.
 */
package app.core.player.presenter;

import app.core.model.ItemType;
import app.core.model.Video;

/**
 * Audio goes on in the background, so it plays through the playback service.
 */
public final class PlaybackServiceRules {
    private PlaybackServiceRules() {
    }

    /**
     * True only when ItemType.AUDIO matches the video; every other type plays without the service.
     */
    public static boolean shouldUseService(Video video) {
        return ItemType.AUDIO.matches(video);
    }
}
