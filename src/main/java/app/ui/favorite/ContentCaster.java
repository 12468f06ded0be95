package app.ui.favorite;

import app.model.EpisodeItem;

/**
 * Stream mapper for show mode; any element that is not an EpisodeItem throws ClassCastException
 * here.
 */
public final class ContentCaster implements i.a.i0.g_2 {
    public static final ContentCaster INSTANCE = new ContentCaster();

    @Override
    public final Object apply(Object value) {
        return (EpisodeItem) value;
    }
}
