/*
 * Has no fields; only its type tells it apart as a message.
 */
package app.events;

public class RowsLayoutEvent {
}
