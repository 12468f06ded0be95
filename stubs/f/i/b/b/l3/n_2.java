// Stand-in for the video player: ExoPlayer's AdaptiveTrackSelection and its Factory (b) under their obfuscated names.
package f.i.b.b.l3;

public final class n_2 {
    public static final class b {
    }
}
