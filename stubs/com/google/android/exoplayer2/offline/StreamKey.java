// Stand-in for the video player: ExoPlayer's StreamKey.
package com.google.android.exoplayer2.offline;

public final class StreamKey {
}
