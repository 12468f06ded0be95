// Stand-in for the video player: ExoPlayer's DrmSessionManagerProvider under its obfuscated name.
package f.i.b.b.e3;

import f.i.b.b.x1;

public interface x {
    w a(x1 mediaItem);
}
