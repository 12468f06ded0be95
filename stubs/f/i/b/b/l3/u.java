// Stand-in for the video player: ExoPlayer's MappingTrackSelector under its obfuscated name; c_3 = mapped track info, null until a test sets it (the player maps no tracks).
package f.i.b.b.l3;

import f.i.b.b.j3.t0;

public abstract class u {
    public a c_3;

    // MappedTrackInfo: c = track groups per renderer (0 video, 1 audio, 2 text)
    public static final class a {
        public final t0[] c;

        public a(t0... groupsPerRenderer) {
            c = groupsPerRenderer;
        }

        // getTypeSupport: 3 playable, 0 no tracks
        public int c(int trackType) {
            int renderer = trackType == 2 ? 0 : trackType == 1 ? 1 : 2;
            return renderer < c.length && c[renderer] != null && c[renderer].l > 0 ? 3 : 0;
        }
    }
}
