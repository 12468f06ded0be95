// Stand-in for the video player: ExoPlayer's DeviceInfo, a listener parameter type only.
package com.google.android.exoplayer2;

/**
 * Empty here, unlike ExoPlayer's DeviceInfo, which carries the playback type and volume range.
 */
public final class DeviceInfo {
}
