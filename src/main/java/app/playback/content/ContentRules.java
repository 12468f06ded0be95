/*
 * Static content checks: isRestricted is false for a null item and otherwise true only when the
 * item has the restricted tag.
 */
package app.playback.content;

import app.model.EpisodeItem;

/**
 * Items tagged "restricted" play only full screen on tablets.
 */
public final class ContentRules {
    private ContentRules() {
    }

    public static boolean isRestricted(EpisodeItem item) {
        return item != null && item.hasTag("restricted");
    }
}
