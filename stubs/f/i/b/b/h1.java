// Stand-in for the video player: ExoPlayer's C (constants) under its obfuscated name.
package f.i.b.b;

import java.util.UUID;

public final class h1 {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    // Widevine DRM scheme
    public static final UUID d = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
}
