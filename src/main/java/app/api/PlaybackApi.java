/*
 * A marker interface with no methods, implemented by PlaybackApiClient.
 */
package app.api;

public interface PlaybackApi {
}
