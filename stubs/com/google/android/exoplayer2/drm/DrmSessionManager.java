// Stand-in for the video player: ExoPlayer's DrmSessionManager; no DRM is done.
package com.google.android.exoplayer2.drm;

public class DrmSessionManager {
}
