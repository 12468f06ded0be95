/*
 * Declares a loader type with a nested Listener that has no methods.
 */
package app.media;

/**
 * Loads media into a cast session.
 */
public interface MediaLoader {
    interface Listener {
    }
}
