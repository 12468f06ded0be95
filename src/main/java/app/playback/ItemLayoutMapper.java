package app.playback;

import app.model.EpisodeItem;

import i.a.i0.g_2;

public final class ItemLayoutMapper implements g_2 {
    public static final ItemLayoutMapper INSTANCE = new ItemLayoutMapper();

    @Override
    public final Object apply(Object obj) {
        // Non-EpisodeItem input throws ClassCastException; the result is a boxed Boolean.
        return ((EpisodeItem) obj).isLayout("linear");
    }
}
