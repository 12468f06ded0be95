// Stand-in for the video player: ExoPlayer's ParsingLoadable and its Parser.
package com.google.android.exoplayer2.upstream;

public final class ParsingLoadable {
    public interface Parser {
    }
}
