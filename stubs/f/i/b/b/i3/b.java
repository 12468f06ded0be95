// Stand-in for the video player: ExoPlayer's FilteringManifestParser under its obfuscated name.
package f.i.b.b.i3;

import java.util.List;

public final class b<T> implements f.i.b.b.n3.d0.a {
    public b(f.i.b.b.n3.d0.a parser, List<?> streamKeys) {
    }
}
