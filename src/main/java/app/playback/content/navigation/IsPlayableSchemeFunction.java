/*
 * Returns a Boolean that is true only for the exact lowercase schemes http, https and rtsp; the
 * comparison is case-sensitive and a null scheme gives false.
 */
package app.playback.content.navigation;

import java8.util.function.Function;

/**
 * Links of media schemes play in the player.
 */
public final class IsPlayableSchemeFunction implements Function<String, Object> {
    public static final IsPlayableSchemeFunction INSTANCE = new IsPlayableSchemeFunction();

    @Override
    public Object apply(String scheme) {
        return "http".equals(scheme) || "https".equals(scheme) || "rtsp".equals(scheme);
    }
}
