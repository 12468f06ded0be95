// Stand-in for the video player: ExoPlayer's HlsPlaylistParserFactory under its obfuscated name.
package f.i.b.b.j3.y0.u;

public class j_2 {
}
