package app.playback.content.navigation;

import android.net.Uri;

import i.a.i0.g_2;

public final class DeepLinkUriFunction implements g_2<Object, Uri> {
    public static final DeepLinkUriFunction INSTANCE = new DeepLinkUriFunction();

    @Override
    public Uri apply(Object queued) {
        return (Uri) queued;
    }
}
