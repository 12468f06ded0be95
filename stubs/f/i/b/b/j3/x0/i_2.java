// Stand-in for the video player: ExoPlayer's DefaultDashChunkSource and its Factory (a) under their obfuscated names.
package f.i.b.b.j3.x0;

public final class i_2 {
    public static final class a implements e_2.a {
        public a(f.i.b.b.n3.o_2.a dataSourceFactory) {
        }
    }
}
