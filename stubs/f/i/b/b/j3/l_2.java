// Stand-in for the video player: ExoPlayer's ProgressiveMediaExtractor factory under its obfuscated name.
package f.i.b.b.j3;

public final class l_2 {
    public l_2(f.i.b.b.f3.h_2 extractorsFactory) {
    }
}
