// Stand-in for the video player: ExoPlayer's StreamKey under its obfuscated name.
package f.i.b.b.i3;

public final class c {
}
