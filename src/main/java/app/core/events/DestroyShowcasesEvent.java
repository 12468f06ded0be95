/*
 * Payload-free event asking listeners to tear down the showcases.
 */
package app.core.events;

public class DestroyShowcasesEvent {
}
