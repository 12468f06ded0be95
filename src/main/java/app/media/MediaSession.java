package app.media;

/**
 * A media session on a cast device.
 */
public interface MediaSession {
}
