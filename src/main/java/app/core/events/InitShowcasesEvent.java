/*
 * Payload-free event asking listeners to set up the showcases.
 */
package app.core.events;

public class InitShowcasesEvent {
}
