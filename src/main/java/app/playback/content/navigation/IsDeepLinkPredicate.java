package app.playback.content.navigation;

import android.net.Uri;

import i.a.i0.n_2;

public final class IsDeepLinkPredicate implements n_2<Object> {
    public static final IsDeepLinkPredicate INSTANCE = new IsDeepLinkPredicate();

    @Override
    public boolean test(Object queued) {
        return queued instanceof Uri;
    }
}
