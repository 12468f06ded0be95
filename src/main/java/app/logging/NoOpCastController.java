/*
 * Implements CastController without doing any casting: every action method returns at once, every
 * status query returns false, fragment factories return new empty Fragments, and createSession and
 * createConnectDialog return null. Construction logs one info line. With this controller,
 * CastFragment never gets a connect dialog, so it calls createDialogs on each connect tap, and
 * isCasting being false means a tap never shows the stop-casting confirmation. Because addListener
 * stores nothing, no connection callbacks ever reach a registered listener.
 */
package app.logging;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import app.cast.CastController;
import app.media.MediaLoader;
import app.media.MediaSession;
import app.model.EpisodeItem;
import app.model.MediaItem;

import timber.log.Timber;

public final class NoOpCastController implements CastController {
    @Override
    public Fragment createItemFragment(MediaItem mediaItem) {
        return new Fragment();
    }

    @Override
    public boolean load(MediaSession mediaSession, Runnable runnable) {
        // Returns false without using the session or running the runnable.
        return false;
    }

    public NoOpCastController() {
        Timber.i("Initialized");
    }

    @Override
    public Fragment createControlsFragment() {
        return new Fragment();
    }

    @Override
    public void stop() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public Fragment createMiniControllerFragment() {
        return new Fragment();
    }

    @Override
    public void cancelPairing() {
    }

    @Override
    public void unregister() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void removeListener(CastController.Listener listener) {
    }

    @Override
    public void onConnectDialogDismissed() {
    }

    @Override
    public void addListener(CastController.Listener listener) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isPairing() {
        return false;
    }

    @Override
    public MediaSession createSession(MediaLoader.Listener listener) {
        // Returns null, so callers get no session object to use.
        return null;
    }

    @Override
    public void openConnection() {
    }

    @Override
    public Fragment createEpisodeFragment(EpisodeItem episodeItem, boolean z) {
        return new Fragment();
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean isCasting() {
        return false;
    }

    @Override
    public Dialog createConnectDialog(Activity activity, int messageRes) {
        return null;
    }

    @Override
    public void submitPairingCode(String code) {
    }
}
