/*
 * Maps an EpisodeItem to a Boolean telling whether its layout is "linear"; other types fail the
 * cast.
 */
package app.playback;

import app.model.EpisodeItem;

import java8.util.function.Function;

public final class ItemLayoutMapper implements Function {
    public static final ItemLayoutMapper INSTANCE = new ItemLayoutMapper();

    @Override
    public final Object apply(Object obj) {
        return ((EpisodeItem) obj).isLayout("linear");
    }
}
