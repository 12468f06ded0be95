/*
 * Maps a PlaybackItemType to a Boolean that is true only for VIDEO. canPlayInline applies it to
 * the presenter's current item, and an absent item gives false.
 */
package app.playback.fragment;

import app.playback.fragment.callback.PlaybackItemType;

import java8.util.function.Function;

public final class IsVideoItemFunction implements Function {

    public static final IsVideoItemFunction INSTANCE = new IsVideoItemFunction();

    @Override
    public final Object apply(Object o) {
        PlaybackItemType playbackItemType = (PlaybackItemType) o;
        int screenWidth = SimplePlaybackFragment.screenWidth;
        return playbackItemType == PlaybackItemType.VIDEO;
    }
}
