// Stand-in for the video player: ExoPlayer's Util.
package com.google.android.exoplayer2.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;

public final class Util {
    public static float constrainValue(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    public static int inferContentType(Uri uri) {
        if ("rtsp".equalsIgnoreCase(uri.getScheme())) return C.CONTENT_TYPE_RTSP;
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(java.util.Locale.US);
        if (path.endsWith(".mpd")) return C.CONTENT_TYPE_DASH;
        if (path.endsWith(".m3u8")) return C.CONTENT_TYPE_HLS;
        // Unlike ExoPlayer, which gives DASH or HLS for format=mpd-time-csf or format=m3u8-aapl
        // manifests, this stub gives SS.
        if (path.matches(".*\\.isml?(/manifest(\\(.+\\))?)?")) return C.CONTENT_TYPE_SS;
        return C.CONTENT_TYPE_OTHER;
    }
}
