/*
 * Drives one TV connection through a small state machine: openConnection picks the first
 * discovered device, waits CONNECT_TIME, then asks it to connect and moves to pairing. The
 * device's answer arrives in onPaired and leaves the manager either connected or idle. Each step
 * becomes an event code that fire turns into dialog dismissal and one callback on each kind of
 * listener. The device and state fields are shared by all these paths, and delayed work checks
 * them again before acting, so a connection closed in the meantime is not resumed.
 */
package app.cast;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.media.MediaLoader;
import app.media.MediaSession;
import app.model.EpisodeItem;
import app.model.MediaItem;

import castdevice.CastDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The connection to a TV found on the network, for the section screen (as CastManager) and the
 * detail screens (as CastController). The TV is paired with the code it shows, or by a
 * confirmation on the TV; listeners hear of each step on the main thread.
 */
public class CastManager implements CastController {
    /**
     * Section-screen callbacks; fire picks one per event code, and CastController.Listener gets
     * the matching call at the same time.
     */
    public interface Listener {
        void showPairingDialog();

        void showPairingCodeDialog();

        void showConnectingAnimation();

        void onCastRegisterSuccess();

        void onCastConnectionEnded();

        void onCastConnectionFailed();
    }

    /**
     * Connection states: IDLE, then CONNECTING once a device is chosen, PAIRING after connect is
     * called, and CONNECTED after a successful pairing; closeConnection returns to IDLE from any
     * of them.
     */
    private static final int IDLE = 0, CONNECTING = 1, PAIRING = 2, CONNECTED = 3;
    /**
     * Event codes passed to fire; REGISTERED has no case of its own and reaches the listeners
     * through the default branch.
     */
    private static final int FAILED = 0, ENDED = 1, PAIR_CODE = 2, PAIR_TV = 3, WORKING = 4, REGISTERED = 5;
    /** How long reaching the TV takes (ms). */
    public static final long CONNECT_TIME = 500;

    /**
     * fire iterates over a copy, so a listener may add or remove listeners from inside a callback.
     */
    public final List<Listener> listeners = new ArrayList<>();
    private final List<CastController.Listener> controllerListeners = new ArrayList<>();
    /**
     * Weak keys let a dialog that nothing else holds be collected without being removed; fire
     * dismisses every showing one on each event except WORKING.
     */
    private final Set<Dialog> connectingDialogs = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Runs the delayed connect and the pairing result on the main thread, so listeners are always
     * called there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The device being connected or paired; null when idle or when discovery found nothing.
     */
    private CastDevice device;
    private int state = IDLE;

    @Override
    public void initialize() {
    }

    @Override
    public boolean isConnected() {
        return state == CONNECTED;
    }

    @Override
    public boolean isCasting() {
        // Same test as isConnected: true only after a pairing succeeded.
        return state == CONNECTED;
    }

    @Override
    public boolean isPairing() {
        return state == PAIRING;
    }

    @Override
    public boolean isAvailable() {
        // Runs a fresh discovery on every call instead of using the current device.
        return !CastDevice.discover().isEmpty();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(CastController.Listener listener) {
        controllerListeners.add(listener);
    }

    @Override
    public void removeListener(CastController.Listener listener) {
        controllerListeners.remove(listener);
    }

    /** Connects to the first TV found; with none, the attempt fails. Either takes CONNECT_TIME. */
    @Override
    public void openConnection() {
        List<CastDevice> found = CastDevice.discover();
        // Only the first device is used; with an empty list the state stays IDLE and the delayed
        // task reports FAILED.
        CastDevice firstDevice = found.isEmpty() ? null : found.get(0);
        device = firstDevice;
        state = firstDevice == null ? IDLE : CONNECTING;
        // The lambda keeps its own firstDevice, so it can tell whether this attempt is still the
        // current one when it runs.
        handler.postDelayed(() -> {
            if (firstDevice == null) {
                fire(FAILED);
            } else if (device == firstDevice && state == CONNECTING) {
                firstDevice.connect(this::onPaired);
                state = PAIRING;
                // pinPairing decides whether the user types the code shown on the TV (PAIR_CODE)
                // or confirms on the TV (PAIR_TV).
                fire(firstDevice.pinPairing ? PAIR_CODE : PAIR_TV);
            }
        }, CONNECT_TIME);
    }

    /**
     * The device's pairing answer. On failure the device is dropped, so isConnected stays false
     * and submitPairingCode is ignored until the next openConnection.
     */
    private void onPaired(boolean paired) {
        state = paired ? CONNECTED : IDLE;
        if (!paired) device = null;
        // Posted to the main handler, so listeners run on the main thread whatever thread the
        // device calls back on.
        handler.post(() -> fire(paired ? REGISTERED : FAILED));
    }

    @Override
    public void submitPairingCode(String code) {
        // Ignored outside PAIRING. WORKING is fired first; it does not dismiss dialogs, and it
        // shows progress while the device checks the code. The result comes back through onPaired.
        if (state == PAIRING) {
            fire(WORKING);
            device.enterCode(code);
        }
    }

    /** The connecting dialog was closed: a connection not yet pairing is given up. */
    public void cancelConnection() {
        // Only a connection still inside its CONNECT_TIME delay is cancelled, with ENDED; once
        // pairing has started this does nothing.
        if (state == CONNECTING) {
            closeConnection();
            fire(ENDED);
        }
    }

    /**
     * Fires no event, so callers that must inform listeners fire one themselves, as
     * cancelConnection does. Calling it twice is harmless.
     */
    public void closeConnection() {
        if (device != null) device.disconnect();
        device = null;
        state = IDLE;
    }

    public void release() {
        closeConnection();
    }

    @Override
    public void onConnectDialogDismissed() {
        // When fire itself dismisses the connecting dialog, the state has already left CONNECTING,
        // so a call here at that point cancels nothing.
        cancelConnection();
    }

    @Override
    public void unregister() {
        // Drops the connection without notifying listeners.
        closeConnection();
    }

    @Override
    public void cancelPairing() {
        // Ends pairing without any event, unlike cancelConnection.
        closeConnection();
    }

    /**
     * The dialog is registered before it is returned, so the next event other than WORKING
     * dismisses it. The caller shows it.
     */
    public Dialog createConnectingDialog(Activity activity, int messageRes) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        connectingDialogs.add(dialog);
        return dialog;
    }

    @Override
    public Dialog createConnectDialog(Activity activity, int messageRes) {
        return createConnectingDialog(activity, messageRes);
    }

    /**
     * Order: dialogs are dismissed first, then section listeners are called, then controller
     * listeners. Each list is copied so callbacks can change it.
     */
    private void fire(int what) {
        if (what != WORKING) {
            for (Dialog dialog : new ArrayList<>(connectingDialogs)) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        }
        for (Listener l : new ArrayList<>(listeners)) {
            switch (what) {
                case FAILED -> l.onCastConnectionFailed();
                case ENDED -> l.onCastConnectionEnded();
                case PAIR_CODE -> l.showPairingCodeDialog();
                case PAIR_TV -> l.showPairingDialog();
                case WORKING -> l.showConnectingAnimation();
                default -> l.onCastRegisterSuccess();
            }
        }
        for (CastController.Listener l : new ArrayList<>(controllerListeners)) {
            switch (what) {
                case FAILED -> l.onConnectionFailed();
                case ENDED -> l.onConnectionEnded();
                case PAIR_CODE -> l.showPairingCodeDialog();
                case PAIR_TV -> l.showPairingTvDialog();
                case WORKING -> l.onConnecting();
                default -> l.onRegisterSuccess();
            }
        }
    }

    // No screen casts media yet: the media members below load and show nothing.
    @Override
    public Fragment createItemFragment(MediaItem mediaItem) {
        return new Fragment();
    }

    @Override
    public boolean load(MediaSession mediaSession, Runnable runnable) {
        return false;
    }

    @Override
    public Fragment createControlsFragment() {
        return new Fragment();
    }

    @Override
    public void stop() {
    }

    @Override
    public Fragment createMiniControllerFragment() {
        return new Fragment();
    }

    @Override
    public MediaSession createSession(MediaLoader.Listener listener) {
        return null;
    }

    @Override
    public Fragment createEpisodeFragment(EpisodeItem episodeItem, boolean z) {
        return new Fragment();
    }

    @Override
    public void sendMessage(String message) {
    }
}
