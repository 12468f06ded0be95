/*
 * Process-wide free-to-play state, kept as plain mutable flags on one shared instance without
 * synchronization.
 */
package app.state;

import android.content.Context;

import app.core.model.AudioSettings;
import app.playback.state.AccountState;

/**
 * The free-to-play offer on linear channels. None is granted (AccountState.isFreeToPlay), so
 * linear playback needs a subscription and channel switching is open.
 */
public final class FreeToPlayManager {
    public static final FreeToPlayManager INSTANCE = new FreeToPlayManager();

    public boolean freeToPlayActive;
    public boolean startMutedPending;
    public boolean muted;

    public boolean isLinearEnabled() {
        return AccountState.isSubscribed() || freeToPlayActive;
    }

    /**
     * The context is not used; only the active flag is cleared.
     */
    public void resetFreeToPlay(Context context) {
        freeToPlayActive = false;
    }

    public AudioSettings.Mode getStartAudioMode() {
        // The start mode depends on muted alone; startMutedPending is not consulted.
        return muted ? AudioSettings.Mode.MUTED : AudioSettings.Mode.UNMUTED;
    }

    public boolean isChannelSwitchLocked() {
        // Always false, whatever the flags hold.
        return false;
    }

    public void onContentSwitch() {
        startMutedPending = false;
    }
}
