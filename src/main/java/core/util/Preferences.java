/*
 * Static string lookup in the preference store, forwarded to DeviceUtils; the private constructor
 * blocks instances.
 */
package core.util;

import app.util.DeviceUtils;

/**
 * Reads the app's preference store; null when the key is absent.
 */
public final class Preferences {

    private Preferences() {
    }

    public static String getString(String key) {
        return DeviceUtils.getString(key, null);
    }
}
