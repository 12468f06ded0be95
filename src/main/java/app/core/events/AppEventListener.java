package app.core.events;

/**
 * Marker for objects registered with AppEvents.
 */
public interface AppEventListener {
}
