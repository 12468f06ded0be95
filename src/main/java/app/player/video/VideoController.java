package app.player.video;

/**
 * Marks the content player.
 */
public interface VideoController {
}
