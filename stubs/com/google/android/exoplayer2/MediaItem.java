// Stand-in for the video player: ExoPlayer's MediaItem and its configurations.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;
import java.util.UUID;

public final class MediaItem {
    public final LocalConfiguration localConfiguration;

    /**
     * Keeps only localConfiguration, while ExoPlayer's MediaItem also exposes the id, clipping,
     * live settings and metadata passed here.
     */
    public MediaItem(String mediaId, ClippingProperties clippingConfiguration, LocalConfiguration localConfiguration,
                     LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata, RequestMetadata requestMetadata,
                     Object unused) {
        this.localConfiguration = localConfiguration;
    }

    public static class ClippingConfiguration {
        public static final class Builder {
            public ClippingProperties buildClippingProperties() {
                return new ClippingProperties();
            }
        }
    }

    public static final class ClippingProperties extends ClippingConfiguration {
    }

    public static final class DrmConfiguration {
        public final UUID scheme;
        public final Uri licenseUri;

        public DrmConfiguration(Builder builder, Object unused) {
            scheme = builder.scheme;
            licenseUri = builder.licenseUri;
        }

        public static final class Builder {
            public UUID scheme;
            public Uri licenseUri;

            /**
             * The argument is ignored and the fields are set directly, unlike ExoPlayer's builder,
             * which takes the scheme and has setters such as setLicenseUri.
             */
            public Builder(Object unused) {
            }
        }
    }

    public static final class LiveConfiguration {
        public static final class Builder {
            public LiveConfiguration build() {
                return new LiveConfiguration();
            }
        }
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final DrmConfiguration drmConfiguration;
        public final List<StreamKey> streamKeys;
        public final Object tag;

        @SuppressWarnings("unchecked")
        public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drmConfiguration, Object adsConfiguration,
                                  List streamKeys, String customCacheKey, List<?> subtitleConfigurations, Object tag,
                                  Object unused) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.drmConfiguration = drmConfiguration;
            this.streamKeys = streamKeys;
            this.tag = tag;
        }
    }

    public static final class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }
}
