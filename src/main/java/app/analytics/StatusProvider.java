/*
 * A single getter whose status comes back as a String, not a boolean.
 */
package app.analytics;

/** Reports whether cast status is on ("1") or off ("0") for analytics. */
public interface StatusProvider {
    String castStatus();
}
