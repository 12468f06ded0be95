/*
 * Static helpers over the default SharedPreferences of App.instance, plus device checks read from
 * the resource configuration and setters for layout margins. Every read and write uses the same
 * store, and writes use apply, which updates memory at once and writes to disk in the background.
 */
package app.util;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.codes.app.App;

import core.util.FocusEffects;

/**
 * The app's one preference store, a few device questions, and margin helpers.
 */
public final class DeviceUtils {

    /**
     * One key serves both favorite-hint pairs, so marking either one ends both.
     */
    private static final String FAVORITE_HINT_SHOWN = "favoriteHintShown";

    private DeviceUtils() {
    }

    public static SharedPreferences getPreferences() {
        // App.instance must already be set before any method here is called.
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        // saveString and putString perform the same write.
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /** -1 while free-to-play has not started. */
    public static long getFreeToPlayTimestamp() {
        return getLong("freeToPlayTimestamp", -1L);
    }

    /** True until the hint after the first favorite has been shown once. */
    public static boolean shouldShowFavoriteHint() {
        // Example: with the key unset the stored value reads false, so this returns true; after
        // markFavoriteHintShown it returns false from then on.
        return !getBoolean(FAVORITE_HINT_SHOWN, false);
    }

    public static void markFavoriteHintShown() {
        getPreferences().edit().putBoolean(FAVORITE_HINT_SHOWN, true).apply();
    }

    public static boolean isFirstFavorite() {
        // Gives the same answer as shouldShowFavoriteHint, so both stop being true once either
        // mark method has run.
        return shouldShowFavoriteHint();
    }

    public static void markFirstFavoriteShown() {
        markFavoriteHintShown();
    }

    /** A TV cannot open outside links (no browser). */
    public static boolean isRestrictedDevice() {
        int uiMode = App.instance.getResources().getConfiguration().uiMode;
        // Masks out the UI mode type bits and compares them with television; desk, car and watch
        // modes are not restricted.
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTablet() {
        // A smallest width of 600 dp or more counts as a tablet; example: 411 gives false and 800
        // gives true.
        return App.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // requestLayout makes the new margins take effect; null views and views without margin
            // layout params are left alone.
            view.requestLayout();
        }
    }

    public static void setStartMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginStart(margin);
            view.requestLayout();
        }
    }

    public static void styleBackButton(View view) {
        if (view != null) {
            // FocusEffects is applied only to a non-null view.
            FocusEffects.apply(view);
        }
    }
}
