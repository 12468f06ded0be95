// Stand-in for the video player: ExoPlayer's Tracks under its obfuscated name, a listener parameter type only.
package f.i.b.b;

public final class y2 {
}
