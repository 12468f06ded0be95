// Stand-in for the video player: ExoPlayer's DefaultExtractorsFactory under its obfuscated name.
package f.i.b.b.f3;

public final class h_2 {
}
