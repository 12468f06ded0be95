package app.core.logging;

/**
 * Type under which some callers hold the analytics object.
 */
public interface Logger {
}
