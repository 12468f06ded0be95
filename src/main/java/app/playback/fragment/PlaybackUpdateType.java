/*
 * Kinds of pending update; the fragment records VIDEO_SIZE_FORMAT_UPDATE before switching screens.
 */
package app.playback.fragment;

public enum PlaybackUpdateType {
    CONTENT_UPDATE,
    VIDEO_SIZE_FORMAT_UPDATE
}
