// Stand-in for the video player: ExoPlayer's Metadata under its obfuscated name, a listener parameter type only.
package f.i.b.b.h3;

public final class a {
}
