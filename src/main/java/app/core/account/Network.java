/*
 * Keeps session state in static singletons: the user lives in UserSession, and the upgrade flag
 * and active profile live in the Network instance. The user and the flag are written to the
 * default SharedPreferences as JSON text and a boolean. setUser writes them through on each
 * change, and restore reads them back at start. isSubscribed needs both a user and the flag.
 */
package app.core.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.Subscribe;

import app.config.JsonHelper;
import app.core.Profile;
import app.event.LoginEvent;
import app.model.User;
import app.session.UserSession;
import com.codes.app.App;

/**
 * The session: the signed-in user (kept across restarts in SharedPreferences), the active profile,
 * whether the account was upgraded, and connectivity. Signing in arrives as a LoginEvent.
 */
public final class Network {
    public static final Network instance = new Network();
    public static final Session session = new Session();
    public static final UserSession userData = UserSession.instance;

    public boolean upgraded;
    public Profile profile;

    public static final class Session {
        public User getUser() {
            return userData.getValue();
        }
    }

    /**
     * Signed in means UserSession holds a non-null user; isRegistered and Session.getUser read the
     * same value.
     */
    public static boolean isLoggedIn() {
        return userData.getValue() != null;
    }

    public static boolean isRegistered() {
        return isLoggedIn();
    }

    /** Only an upgrade that the purchase page confirmed counts; nothing else subscribes. */
    public static boolean isSubscribed() {
        return isLoggedIn() && instance.upgraded;
    }

    public static boolean isConnected() {
        // A missing ConnectivityManager or no active network counts as offline.
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline() {
        return isConnected();
    }

    /** Signs the user in (or out, with null) and stores the session. */
    public static void setUser(User user) {
        // Signing out drops the upgrade before saving, so the stored flag is false as well.
        if (user == null) {
            instance.upgraded = false;
        }
        userData.setValue(user);
        instance.save();
    }

    public static void setProfile(Profile profile) {
        instance.profile = profile;
    }

    /** The identifier of the signed-in user, sent as the token; empty when signed out. */
    public static String token() {
        User user = userData.getValue();
        // A signed-in user whose id is null is treated the same as signed out.
        return user == null || user.getId() == null ? "" : String.valueOf(user.getId());
    }

    /** Tells the observers of the user to read it again. */
    public void refresh() {
        userData.setValue(userData.getValue());
    }

    /**
     * EventBus calls this only while the instance is registered with it; setUser then saves the
     * new session.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        prefs().edit().putString("password", event.password).apply();
        setUser(event.user);
    }

    /** Reads the stored session back at start. */
    public void restore() {
        SharedPreferences prefs = prefs();
        // A missing key means not upgraded, and a missing user JSON means signed out.
        upgraded = prefs.getBoolean("session_upgraded", false);
        String json = prefs.getString("session_user", null);
        userData.setValue(json == null ? null : JsonHelper.getGson().fromJson(json, User.class));
    }

    public void save() {
        User user = userData.getValue();
        // In SharedPreferences a null string removes the key, so signing out clears the stored
        // user; apply writes to disk in the background.
        prefs().edit().putString("session_user", user == null ? null : JsonHelper.getGson().toJson(user))
                .putBoolean("session_upgraded", upgraded).apply();
    }

    /**
     * All session keys share the app's default preferences file.
     */
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }
}
