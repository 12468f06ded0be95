// Stand-in for the video player: ExoPlayer's VideoSize, a listener parameter type only.
package com.google.android.exoplayer2.video;

public final class VideoSize {
}
