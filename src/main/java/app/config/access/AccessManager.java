/*
 * Checks permission alternatives against Network's sign-in and subscription state, and returns
 * true at the first alternative that is fully held.
 */
package app.config.access;

import java.util.Set;

import app.core.account.Network;

/**
 * Decides whether the signed-in user holds a permission set. The argument lists alternatives, each
 * a set of permissions that must all be held. A signed-in user holds every permission but
 * "premium", which needs a subscription; a signed-out user holds none.
 */
public class AccessManager {
    public boolean hasAccess(Set<? extends Set<?>> alternatives) {
        for (Set<?> permissions : alternatives) {
            boolean held = true;
            for (Object permission : permissions) {
                // A null permission counts as held even when signed out. Example: {{"read",
                // "premium"}} for a signed-in user without a subscription gives read held and
                // premium not, so false. An empty outer set gives false; an empty inner set gives
                // true.
                held &= permission == null || Network.isLoggedIn()
                        && (!"premium".equalsIgnoreCase(String.valueOf(permission)) || Network.isSubscribed());
            }
            if (held) {
                return true;
            }
        }
        return false;
    }
}
