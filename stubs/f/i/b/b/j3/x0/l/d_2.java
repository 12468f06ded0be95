// Stand-in for the video player: ExoPlayer's DashManifestParser under its obfuscated name; parses nothing.
package f.i.b.b.j3.x0.l;

public final class d_2 implements f.i.b.b.n3.d0.a {
}
