// Stand-in for the video player: ExoPlayer's VideoSize under its obfuscated name, a listener parameter type only.
package f.i.b.b.p3;

public final class y {
}
