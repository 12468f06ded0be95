package app.playback;

import app.model.ContentItem;
import app.model.EpisodeItem;

import i.a.i0.g_2;

public final class InvertFlagMapper implements g_2 {
    public static final InvertFlagMapper INSTANCE = new InvertFlagMapper();

    @Override
    public final Object apply(Object obj) {
        ContentItem contentItem = (ContentItem) obj;
        // True for unflagged items; any item that is not an EpisodeItem throws ClassCastException.
        return !((EpisodeItem) contentItem).isFlagged();
    }
}
