// Stand-in for the video player: ExoPlayer's DefaultDataSourceFactory under its obfuscated name.
package f.i.b.b.n3;

import android.content.Context;

public final class u implements o_2.a {
    public u(Context context, s bandwidthMeter, o_2.a baseFactory) {
    }
}
