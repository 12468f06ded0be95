// Stand-in for the video player: ExoPlayer's DefaultSsChunkSource and its Factory (a) under their obfuscated names.
package f.i.b.b.j3.z0;

public final class b {
    public static final class a implements c.a {
        public a(f.i.b.b.n3.o_2.a dataSourceFactory) {
        }
    }
}
