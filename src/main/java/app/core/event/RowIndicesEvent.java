/*
 * Payload-free event signalling that row indices changed.
 */
package app.core.event;

public class RowIndicesEvent {
}
