// Stand-in for the video player: ExoPlayer's DefaultHlsPlaylistTracker under its obfuscated name.
package f.i.b.b.j3.y0.u;

public final class d_2 {
    public d_2(f.i.b.b.j3.y0.j_2 dataSourceFactory, f.i.b.b.n3.b0 loadErrorPolicy, j_2 parserFactory) {
    }
}
