/*
 * Carries nothing but its type; it has no fields and no constructor arguments.
 */
package app.event;

public class RecentsEvent {
}
