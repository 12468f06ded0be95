/*
 * Static helpers that read and set the one-time favorite tip flag by delegating to DeviceUtils.
 */
package app.core.util;

import app.util.DeviceUtils;

/**
 * The one-time hint after the first favorite; same flag as DeviceUtils.
 */
public final class TipManager {

    private TipManager() {
    }

    public static boolean shouldShowFavoriteTip() {
        return DeviceUtils.shouldShowFavoriteHint();
    }

    public static void markFavoriteTipShown() {
        DeviceUtils.markFavoriteHintShown();
    }
}
