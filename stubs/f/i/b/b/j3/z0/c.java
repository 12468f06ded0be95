// Stand-in for the video player: ExoPlayer's SsChunkSource and its Factory (a) under their obfuscated names.
package f.i.b.b.j3.z0;

public final class c {
    public interface a {
    }
}
