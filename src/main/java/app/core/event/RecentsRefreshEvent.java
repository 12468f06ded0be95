/*
 * Payload-free event telling listeners to refresh the recent items.
 */
package app.core.event;

public class RecentsRefreshEvent {
}
