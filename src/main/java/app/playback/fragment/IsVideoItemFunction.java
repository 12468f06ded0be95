package app.playback.fragment;

import app.playback.fragment.callback.PlaybackItemType;

import i.a.i0.g_2;

/**
 * Maps the presenter's current item to a Boolean for canPlayInline.
 */
public final class IsVideoItemFunction implements g_2 {

    public static final IsVideoItemFunction INSTANCE = new IsVideoItemFunction();

    @Override
    public final Object apply(Object o) {
        PlaybackItemType playbackItemType = (PlaybackItemType) o;
        int screenWidth = SimplePlaybackFragment.screenWidth;
        // True only for VIDEO. Every ad, poll, offering or suggestion item gives false.
        return playbackItemType == PlaybackItemType.VIDEO;
    }
}
