// Stand-in for the video player: ExoPlayer's Format under its obfuscated name; n = language.
package f.i.b.b;

public final class s1 {
    public final String n;

    public s1(String language) {
        n = language;
    }
}
