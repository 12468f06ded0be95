// Stand-in for the video player: ExoPlayer's TrackGroupArray under its obfuscated name; l = length, a(i) = get.
package f.i.b.b.j3;

public final class t0 {
    public final int l;
    final s0[] groups;

    public t0(s0... groups) {
        this.groups = groups;
        l = groups.length;
    }

    public s0 a(int index) {
        return groups[index];
    }
}
