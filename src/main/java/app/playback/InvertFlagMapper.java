/*
 * Maps an item to the negation of its episode flag, boxed as Boolean; anything that is not an
 * EpisodeItem throws ClassCastException.
 */
package app.playback;

import app.model.ContentItem;
import app.model.EpisodeItem;

import java8.util.function.Function;

public final class InvertFlagMapper implements Function {
    public static final InvertFlagMapper INSTANCE = new InvertFlagMapper();

    @Override
    public final Object apply(Object obj) {
        ContentItem contentItem = (ContentItem) obj;
        return !((EpisodeItem) contentItem).isFlagged();
    }
}
