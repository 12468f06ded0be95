// Stand-in for the video player: ExoPlayer's DefaultBandwidthMeter and its Builder (b) under their obfuscated names.
package f.i.b.b.n3;

import android.content.Context;

public final class s {
    public static final class b {
        public b(Context context) {
        }

        public s a() {
            return new s();
        }
    }
}
