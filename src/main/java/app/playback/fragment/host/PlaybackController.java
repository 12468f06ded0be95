package app.playback.fragment.host;

/**
 * A screen that controls the player inside it; its arguments are its options.
 */
public interface PlaybackController {
}
