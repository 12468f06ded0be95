package app.media;

/**
 * The app's media session for the system's media controls.
 */
public class MediaSessionHelper {
}
