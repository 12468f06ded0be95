/*
 * Delegates the restriction check to AccessGuard.isBlocked, so it follows the parental and login
 * rules there.
 */
package app.data.filter;

import android.content.Context;

import app.core.util.access.AccessGuard;
import app.model.MediaItem;

/**
 * Whether a media item is restricted for the user (the same rule as AccessGuard).
 */
public final class ContentRestrictions {
    public static boolean isRestricted(Context context, MediaItem item) {
        return AccessGuard.isBlocked(context, null);
    }
}
