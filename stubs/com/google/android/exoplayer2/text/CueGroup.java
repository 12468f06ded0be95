// Stand-in for the video player: ExoPlayer's CueGroup, a listener parameter type only.
package com.google.android.exoplayer2.text;

public final class CueGroup {
}
