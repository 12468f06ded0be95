/*
 * Holds no fields; the event's type is its entire message.
 */
package app.event;

public class FullRefreshEvent {
}
