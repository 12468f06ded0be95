/*
 * Receives a remote's commands for the content player: play, pause, ready, completion, and
 * playback errors from the player library.
 */
package app.player.remote.watch;

import com.google.android.exoplayer2.PlaybackException;

/**
 * Actions from a remote (watch or media controls) on the content player.
 */
public interface WatchActionListener {
    void onActionError(PlaybackException error);

    void onActionPause();

    void onActionPlay();

    void onActionVideoComplete();

    void onActionVideoReady();
}
