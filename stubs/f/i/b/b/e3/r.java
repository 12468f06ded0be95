// Stand-in for the video player: ExoPlayer's DefaultDrmSessionManagerProvider under its obfuscated name.
package f.i.b.b.e3;

import f.i.b.b.x1;

public final class r implements x {
    @Override
    public w a(x1 mediaItem) {
        return new w();
    }
}
