/*
 * Reuses PlaybackActivity's screen setup, but builds the player arguments from a session held by
 * SessionManager instead of from the intent. Registered key hooks see keys before normal dispatch;
 * either hook may be null, and the handler is asked before the listener.
 */
package com.codes.playback;

import android.os.Bundle;
import android.view.KeyEvent;

import com.codes.app.App;

import app.core.helper.session.PlaybackSource;
import app.core.helper.session.SessionManager;
import app.main.helper.common.DialogUtils;
import app.model.EpisodeItem;
import app.playback.fragment.SimplePlaybackFragment;

/**
 * The current session over the whole screen (mode 2). Keys go to the ad or video screen that
 * registered for them. Result 100 tells the inline player that playback finished.
 */
public class FullScreenPlaybackActivity extends PlaybackActivity {
    /**
     * Hides PlaybackActivity.launchMode; the two classes keep separate static values.
     */
    public static int launchMode;
    public KeyEventHandler keyEventHandler;
    public KeyEventListener keyEventListener;

    /** The single session, or in the showcase feed the active showcase's. */
    @Override
    public Bundle createArguments() {
        // In SINGLE mode the single session is used; otherwise the showcase manager's active tag
        // picks the session, and that id (null in SINGLE mode) is passed on as the player's
        // session id. No session means null arguments, and PlaybackActivity.onCreate then finishes
        // the screen.
        SessionManager sessions = App.instance.component.sessionManager();
        String id = sessions.getMode() == SessionManager.Mode.SINGLE ? null
                : App.instance.component.showcaseManager().getActiveTag();
        PlaybackSource source = id == null ? sessions.getSingleSession() : sessions.getSession(id);
        return source == null ? null
                : SimplePlaybackFragment.createArguments((EpisodeItem) source.presenter.getVideo(), DialogUtils.FULL_SCREEN_MODE, id);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true return from either hook consumes the key; the activity's default dispatch runs
        // only when both decline or are unset.
        if (keyEventHandler != null && keyEventHandler.handleKeyEvent(event)) {
            return true;
        }
        if (keyEventListener != null && keyEventListener.handleKeys(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface KeyEventHandler {
        boolean handleKeyEvent(KeyEvent event);
    }

    public interface KeyEventListener {
        boolean handleKeys(KeyEvent event);
    }
}
