/*
 * Keeps one Gson with default settings, created when the class loads and returned on every call.
 */
package app.config;

import com.google.gson.Gson;

/**
 * The one Gson instance of the app (configuration, stored session, deep copies).
 */
public final class JsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
