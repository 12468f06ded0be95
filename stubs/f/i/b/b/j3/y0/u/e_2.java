// Stand-in for the video player: ExoPlayer's FilteringHlsPlaylistParserFactory under its obfuscated name.
package f.i.b.b.j3.y0.u;

import java.util.List;

public final class e_2 extends j_2 {
    public e_2(j_2 parserFactory, List<?> streamKeys) {
    }
}
