/*
 * An empty marker class: the event's type is all it carries.
 */
package app.event;

public class NotificationsEvent {
}
