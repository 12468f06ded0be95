// Stand-in for the video player: ExoPlayer's Metadata, a listener parameter type only.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
