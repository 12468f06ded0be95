/*
 * Static access check built only from the current config and the sign-in state.
 */
package app.core.util.access;

import android.content.Context;

import app.core.account.Network;
import app.data.ConfigRepository;
import app.model.ContentItem;

/**
 * Whether an item may not be opened: with parental controls on and the parental gate closed, or
 * with login required and nobody signed in.
 */
public final class AccessGuard {
    public static boolean isBlocked(Context context, ContentItem item) {
        core.config.model.Config config = ConfigRepository.get();
        // && binds tighter than ||. With parental controls on and the gate open, but login
        // required and nobody signed in, this evaluates as false || true, so the item is blocked.
        return config.parentalControlsEnabled && !config.isParentalGateOpen()
                || config.loginRequired && !Network.isLoggedIn();
    }
}
