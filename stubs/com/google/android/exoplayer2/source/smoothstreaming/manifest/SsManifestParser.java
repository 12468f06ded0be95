// Stand-in for the video player: ExoPlayer's SsManifestParser; parses nothing.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public final class SsManifestParser implements ParsingLoadable.Parser {
}
