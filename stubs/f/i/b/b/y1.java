// Stand-in for the video player: ExoPlayer's MediaMetadata under its obfuscated name; R = EMPTY.
package f.i.b.b;

public final class y1 {
    public static final y1 R = new y1();
}
