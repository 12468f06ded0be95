package app.playback;

/**
 * What a connected watch shows of the playback (no watch is connected).
 */
public class WatchState {
}
