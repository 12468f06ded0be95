/*
 * Wraps the DeviceUtils preference store for player settings, so both read and write the same
 * values.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.util.DeviceUtils;

/**
 * Player settings, kept in the same store as DeviceUtils.
 */
public final class Prefs {

    private Prefs() {
    }

    public static SharedPreferences getPreferences() {
        return DeviceUtils.getPreferences();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return DeviceUtils.getBoolean(key, defaultValue);
    }

    public static boolean getFlag(String key, boolean defaultValue) {
        // Same lookup as getBoolean.
        return DeviceUtils.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // Written with apply: the value is in memory at once and is saved to disk in the
        // background.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return DeviceUtils.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // Goes through DeviceUtils rather than through its own editor.
        DeviceUtils.putString(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return DeviceUtils.getLong(key, defaultValue);
    }
}
