// Stand-in for the video player: ExoPlayer's TrackGroup under its obfuscated name; o = formats.
package f.i.b.b.j3;

import f.i.b.b.s1;

public final class s0 {
    public final s1[] o;

    public s0(s1... formats) {
        o = formats;
    }
}
