/*
 * Shared stateless function that casts a queued object to Uri; any object that is not a Uri throws
 * ClassCastException.
 */
package app.playback.content.navigation;

import android.net.Uri;

import java8.util.function.Function;

public final class DeepLinkUriFunction implements Function<Object, Uri> {
    public static final DeepLinkUriFunction INSTANCE = new DeepLinkUriFunction();

    @Override
    public Uri apply(Object queued) {
        return (Uri) queued;
    }
}
