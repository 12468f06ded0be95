package app.playback;

/**
 * Playback figures for analytics (none are collected).
 */
public class PlaybackStats {
}
