/*
 * Empty event type; subscribers match on the class alone, as it carries no fields.
 */
package app.playback.event;

public class PlaybackClosedEvent {
}
