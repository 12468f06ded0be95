// Stand-in for the video player: ExoPlayer's Util under its obfuscated name.
package f.i.b.b.o3;

import android.net.Uri;

public final class i0 {
    // constrainValue
    public static float h(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    // inferContentType: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 RTSP, 4 other
    public static int G(Uri uri) {
        if ("rtsp".equalsIgnoreCase(uri.getScheme())) return 3;
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(java.util.Locale.US);
        if (path.endsWith(".mpd")) return 0;
        if (path.endsWith(".m3u8")) return 2;
        if (path.matches(".*\\.isml?(/manifest(\\(.+\\))?)?")) return 1;
        return 4;
    }
}
