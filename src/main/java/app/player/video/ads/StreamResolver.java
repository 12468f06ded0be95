package app.player.video.ads;

/**
 * Resolves the stream URL of a live item with ads.
 */
public interface StreamResolver {
}
