/*
 * Static hook: register() keeps a single listener and replaces any earlier one, and track() only
 * logs the event name at info level.
 */
package app.core.events;

import android.util.Log;

/**
 * App-wide event hook: the registered listener, and named app events, which are logged.
 */
public final class AppEvents {
    public static AppEventListener listener;

    public static void register(AppEventListener appEventListener) {
        listener = appEventListener;
    }

    public static void track(String event) {
        Log.i("AppEvents", event);
    }
}
