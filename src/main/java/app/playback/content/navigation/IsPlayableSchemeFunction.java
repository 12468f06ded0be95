package app.playback.content.navigation;

import i.a.i0.g_2;

/**
 * Links of media schemes play in the player.
 */
public final class IsPlayableSchemeFunction implements g_2<String, Object> {
    public static final IsPlayableSchemeFunction INSTANCE = new IsPlayableSchemeFunction();

    @Override
    public Object apply(String scheme) {
        return "http".equals(scheme) || "https".equals(scheme) || "rtsp".equals(scheme);
    }
}
