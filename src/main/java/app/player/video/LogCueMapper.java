/*
 * Maps a log cue item to its link; an item that is not a ContentItem throws ClassCastException.
 */
package app.player.video;

import app.model.ContentItem;

import java8.util.function.Function;

/**
 * The request of a log cue item: its link.
 */
public final class LogCueMapper implements Function<Object, Object> {
    public static final LogCueMapper INSTANCE = new LogCueMapper();

    @Override
    public Object apply(Object item) {
        return ((ContentItem) item).getLink();
    }
}
