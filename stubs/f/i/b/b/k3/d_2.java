// Stand-in for the video player: ExoPlayer's CueGroup under its obfuscated name, a listener parameter type only.
package f.i.b.b.k3;

public final class d_2 {
}
