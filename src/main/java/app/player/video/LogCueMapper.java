package app.player.video;

import app.model.ContentItem;

import i.a.i0.g_2;

/**
 * The request of a log cue item: its link.
 */
public final class LogCueMapper implements g_2<Object, Object> {
    public static final LogCueMapper INSTANCE = new LogCueMapper();

    @Override
    public Object apply(Object item) {
        return ((ContentItem) item).getLink();
    }
}
