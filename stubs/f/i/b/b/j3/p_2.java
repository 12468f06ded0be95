// Stand-in for the video player: ExoPlayer's MediaSource under its obfuscated name: holds its media item (a), loads nothing.
package f.i.b.b.j3;

import f.i.b.b.x1;

public abstract class p_2 {
    public final x1 a;

    protected p_2(x1 mediaItem) {
        a = mediaItem;
    }
}
