// Stand-in for the video player: ExoPlayer's DashChunkSource and its Factory (a) under their obfuscated names.
package f.i.b.b.j3.x0;

public final class e_2 {
    public interface a {
    }
}
