/*
 * Process-wide mutable state that playback reads about the account: subscription comes from
 * Network, while the session flag, pending upgrade, pending screen update and callback are plain
 * public fields anyone can set, with no synchronization.
 */
package app.playback.state;

import android.content.Context;
import android.text.TextUtils;

import app.core.account.Network;
import app.playback.fragment.PlaybackUpdateType;
import app.playback.model.upgrade.PendingUpgrade;

/**
 * Account state seen by playback: subscription, the playback session, a pending upgrade and a
 * pending screen update.
 */
public final class AccountState {
    public static final AccountState instance = new AccountState();

    public PlaybackUpdateType pendingUpdate;
    public PendingUpgrade pendingUpgrade;
    public boolean sessionActive;
    public Object callback;

    public static boolean isSubscribed() {
        return Network.isSubscribed();
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    /** Whether a pending item's link leads anywhere. */
    public Boolean resolve(String link) {
        // TextUtils.isEmpty treats null like a zero-length link, so both give false, while a link
        // of spaces gives true.
        return !TextUtils.isEmpty(link);
    }

    public boolean hasActiveSession() {
        return sessionActive;
    }

    /** Free-to-play is an offer of the account; none is granted here. */
    public boolean isFreeToPlay() {
        // Always false, so no caller gets free play through this check.
        return false;
    }

    public void endSession(Context context) {
        sessionActive = false;
    }
}
