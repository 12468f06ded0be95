/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package app.ads.player;

public interface AdBreakHook {
}
