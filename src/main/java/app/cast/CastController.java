/*
 * Interface only: callers create sessions and cast fragments through it. They register Listener
 * objects to hear pairing dialogs, connection progress, failure, end and registration success.
 */
package app.cast;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import app.media.MediaLoader;
import app.media.MediaSession;
import app.model.EpisodeItem;
import app.model.MediaItem;

/**
 * Casting to a device: connection, pairing, sessions and the cast screens.
 */
public interface CastController {
    /**
     * addListener and removeListener manage these, so a screen that adds one should remove it when
     * it goes away.
     */
    interface Listener {
        void showPairingCodeDialog();

        void showPairingTvDialog();

        void onConnectionFailed();

        void onConnectionEnded();

        void onRegisterSuccess();

        void onConnecting();
    }

    Fragment createItemFragment(MediaItem mediaItem);

    boolean load(MediaSession mediaSession, Runnable runnable);

    Fragment createControlsFragment();

    void stop();

    void initialize();

    Fragment createMiniControllerFragment();

    void cancelPairing();

    void unregister();

    boolean isConnected();

    void removeListener(Listener listener);

    void onConnectDialogDismissed();

    void addListener(Listener listener);

    boolean isAvailable();

    boolean isPairing();

    MediaSession createSession(MediaLoader.Listener listener);

    void openConnection();

    Fragment createEpisodeFragment(EpisodeItem episodeItem, boolean z);

    void sendMessage(String message);

    boolean isCasting();

    /**
     * Builds the connect dialog for the given activity, with its message taken from a resource id.
     */
    Dialog createConnectDialog(Activity activity, int messageRes);

    void submitPairingCode(String code);
}
