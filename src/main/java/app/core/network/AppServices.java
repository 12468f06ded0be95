package app.core.network;

/**
 * Supertype of the API client as the container declares it.
 */
public interface AppServices {
}
