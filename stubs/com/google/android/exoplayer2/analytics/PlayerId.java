// Stand-in for the video player: ExoPlayer's PlayerId, the argument of a ProgressiveMediaExtractor.Factory.
package com.google.android.exoplayer2.analytics;

public final class PlayerId {
}
