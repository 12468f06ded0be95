// Stand-in for the video player: ExoPlayer's ParsingLoadable and its Parser (a) under their obfuscated names.
package f.i.b.b.n3;

public final class d0 {
    public interface a {
    }
}
