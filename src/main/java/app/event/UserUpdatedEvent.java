/*
 * An empty marker type, with no fields for receivers to read.
 */
package app.event;

public class UserUpdatedEvent {
}
