package app.tracking;

/**
 * Tracks playback spans (none are sent anywhere).
 */
public class PlaybackTracker {
}
