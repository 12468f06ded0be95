/*
 * Keeps a static, in-memory map from episode id to the last saved position. savePosition replaces
 * any earlier value for that id. onOpen only logs the stored position, which is null if none was
 * saved.
 */
package app.playback;

import java.util.HashMap;
import java.util.Map;

import app.model.EpisodeItem;

import timber.log.Timber;

/**
 * Where each episode was left, by id, while the app runs.
 */
public final class EpisodeStates {
    /**
     * The map is not persisted, so its entries are lost when the process ends.
     */
    public static final Map<String, Long> positions = new HashMap<>();

    private EpisodeStates() {
    }

    public static void onOpen(EpisodeItem video) {
        Timber.d("open %s at %s", video.getId(), positions.get(video.getId()));
    }

    public static void savePosition(EpisodeItem video, long position) {
        positions.put(video.getId(), position);
    }
}
