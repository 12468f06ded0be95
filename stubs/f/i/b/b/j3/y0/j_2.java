// Stand-in for the video player: ExoPlayer's HlsDataSourceFactory under its obfuscated name.
package f.i.b.b.j3.y0;

public class j_2 {
    public j_2(f.i.b.b.n3.o_2.a dataSourceFactory) {
    }
}
