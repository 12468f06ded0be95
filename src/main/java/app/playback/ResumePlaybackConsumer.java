/*
 * Starts playback on a session's presenter only when that presenter is an AdRefresher; sources
 * with any other presenter are passed over.
 */
package app.playback;

import app.core.helper.session.PlaybackSource;
import app.core.player.presenter.AdRefresher;

import java8.util.function.Consumer;

/**
 * Plays the showcase at a position on.
 */
public final class ResumePlaybackConsumer implements Consumer<Object> {
    public final ShowcaseVideoFragment fragment;
    public final int position;

    public ResumePlaybackConsumer(ShowcaseVideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Object source) {
        Object presenter = ((PlaybackSource) source).presenter;
        // instanceof is false for null, so a source without a presenter is skipped; a source that
        // is not a PlaybackSource throws ClassCastException at the cast above.
        if (presenter instanceof AdRefresher) {
            ((AdRefresher) presenter).startPlayback();
        }
    }
}
