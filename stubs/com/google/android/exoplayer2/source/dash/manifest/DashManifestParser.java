// Stand-in for the video player: ExoPlayer's DashManifestParser; parses nothing.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public final class DashManifestParser implements ParsingLoadable.Parser {
}
