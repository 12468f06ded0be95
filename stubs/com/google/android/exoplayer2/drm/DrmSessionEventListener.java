// Stand-in for the video player: ExoPlayer's DrmSessionEventListener.
package com.google.android.exoplayer2.drm;

/**
 * Declares none of the callbacks of ExoPlayer's DrmSessionEventListener.
 */
public interface DrmSessionEventListener {
}
