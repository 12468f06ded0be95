/*
 * Shared stateless predicate that accepts only Uri instances; null fails the instanceof test and
 * is rejected.
 */
package app.playback.content.navigation;

import android.net.Uri;

import java8.util.function.Predicate;

public final class IsDeepLinkPredicate implements Predicate<Object> {
    public static final IsDeepLinkPredicate INSTANCE = new IsDeepLinkPredicate();

    @Override
    public boolean test(Object queued) {
        return queued instanceof Uri;
    }
}
