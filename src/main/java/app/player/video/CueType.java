/*
 * Lists cue kinds; VideoPlayerController maps ordinals straight to PlaybackItemType, so reordering
 * either enum changes the shown item.
 */
package app.player.video;

/**
 * Kind of the active cue, in the order of PlaybackItemType, so a cue's ordinal names the item the
 * host shows for it.
 */
public enum CueType {
    NONE, ADS_LOADING, ADS_VAST, ADS_STATIC, ADS_VIDEO, ADS_OP_VIDEO, VIDEO, SUGGESTIONS, POLL,
    PRODUCT_OFFERING
}
