// Stand-in for the video player: ExoPlayer's DataSource and its Factory (a) under their obfuscated names; nothing is read.
package f.i.b.b.n3;

public interface o_2 {
    interface a {
    }
}
