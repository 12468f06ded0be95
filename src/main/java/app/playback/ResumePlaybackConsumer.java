package app.playback;

import app.core.helper.session.PlaybackSource;
import app.core.player.presenter.AdRefresher;

import i.a.i0.d_2;

/**
 * Plays the showcase at a position on.
 */
public final class ResumePlaybackConsumer implements d_2<Object> {
    public final ShowcaseVideoFragment fragment;
    public final int position;

    public ResumePlaybackConsumer(ShowcaseVideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void accept(Object source) {
        Object presenter = ((PlaybackSource) source).presenter;
        if (presenter instanceof AdRefresher) {
            ((AdRefresher) presenter).startPlayback();
        }
    }
}
