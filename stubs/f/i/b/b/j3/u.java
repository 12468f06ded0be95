// Stand-in for the video player: ExoPlayer's CompositeSequenceableLoaderFactory under its obfuscated name.
package f.i.b.b.j3;

public class u {
}
