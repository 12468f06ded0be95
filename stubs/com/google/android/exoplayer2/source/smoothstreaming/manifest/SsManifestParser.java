// Stand-in for the video player: ExoPlayer's SsManifestParser; parses nothing.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

public final class SsManifestParser implements f.i.b.b.n3.d0.a {
}
