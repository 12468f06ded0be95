/*
 * Resolves synchronously: it keeps the callback and calls onResolved with the given URL before
 * returning, and it ignores the request, ad tag, flags and params.
 */
package app.stream;

import app.player.video.LiveStreamCallback;
import app.player.video.ads.StreamResolver;

/**
 * The app's stream resolver. The live-ad server is not there, so a stream resolves to its own URL.
 */
public class DefaultStreamResolver implements StreamResolver {
    public LiveStreamCallback callback;

    public void resolve(Object request, String url, Object adTag, int flags, Object params, LiveStreamCallback callback) {
        this.callback = callback;
        callback.onResolved(url);
    }
}
