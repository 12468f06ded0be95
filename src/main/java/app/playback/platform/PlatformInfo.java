package app.playback.platform;

/**
 * The platform the app runs on.
 */
public class PlatformInfo {
}
