/*
 * Compares an item's id with that of the episode NowPlaying holds; no current episode or a null
 * item gives false, and ids go through Objects.equals, so two null ids match.
 */
package app.util.content;

import android.content.Context;

import app.model.ContentItem;
import app.model.EpisodeItem;
import app.playback.NowPlaying;

import java.util.Objects;

/**
 * Questions about content items.
 */
public final class ItemUtils {
    /** True when the item is the video playing now. */
    public static boolean isCurrent(Context context, ContentItem item) {
        EpisodeItem current = NowPlaying.getCurrent();
        return current != null && item != null && Objects.equals(current.getId(), item.getId());
    }
}
