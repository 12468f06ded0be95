/*
 * Ten values; adding one anywhere but the end would shift the ordinals of every value after it.
 */
package app.playback.fragment.callback;

/**
 * What the player shows now. VideoPlayerController takes the item of a CueType's ordinal():
 * the order must stay as declared.
 */
public enum PlaybackItemType {
    NONE, ADS_LOADING, ADS_VAST, ADS_STATIC, ADS_VIDEO, ADS_OP_VIDEO, VIDEO, SUGGESTIONS, POLL,
    PRODUCT_OFFERING
}
