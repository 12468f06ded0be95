// Stand-in for the video player: ExoPlayer's MediaItem and its configurations under their obfuscated names; m = local configuration (a uri, d stream keys, g tag).
package f.i.b.b;

import android.net.Uri;

import java.util.List;
import java.util.UUID;

public final class x1 {
    public final i_2 m;

    public x1(String mediaId, e_2 clipping, i_2 localConfiguration, g_2 live, y1 metadata, j_2 requestMetadata, Object unused) {
        m = localConfiguration;
    }

    // ClippingConfiguration
    public static class d_2 {
        public static final class a {
            public e_2 a() {
                return new e_2();
            }
        }
    }

    // ClippingProperties
    public static final class e_2 extends d_2 {
    }

    // DrmConfiguration
    public static final class f_2 {
        public final UUID a;
        public final Uri b;

        public f_2(a builder, Object unused) {
            a = builder.a;
            b = builder.b;
        }

        public static final class a {
            // scheme, license uri
            public UUID a;
            public Uri b;

            public a(Object unused) {
            }
        }
    }

    // LiveConfiguration
    public static final class g_2 {
        public static final class a {
            public g_2 a() {
                return new g_2();
            }
        }
    }

    // LocalConfiguration
    public static final class i_2 {
        public final Uri a;
        public final String b;
        public final f_2 c;
        public final List<f.i.b.b.i3.c> d;
        public final Object g;

        @SuppressWarnings("unchecked")
        public i_2(Uri uri, String mimeType, f_2 drm, Object ads, List streamKeys, String customCacheKey,
                   List<?> subtitles, Object tag, Object unused) {
            a = uri;
            b = mimeType;
            c = drm;
            d = streamKeys;
            g = tag;
        }
    }

    // RequestMetadata
    public static final class j_2 {
        public static final j_2 n = new j_2();
    }
}
