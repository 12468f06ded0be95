// Stand-in for the video player: ExoPlayer's FilteringManifestParser.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.util.List;

public final class FilteringManifestParser<T> implements ParsingLoadable.Parser {
    /**
     * Both arguments are ignored; ExoPlayer's parser filters by the keys.
     */
    public FilteringManifestParser(ParsingLoadable.Parser parser, List<?> streamKeys) {
    }
}
