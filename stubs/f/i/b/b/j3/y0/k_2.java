// Stand-in for the video player: ExoPlayer's HlsExtractorFactory under its obfuscated name.
package f.i.b.b.j3.y0;

public class k_2 {
}
