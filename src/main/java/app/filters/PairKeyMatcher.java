package app.filters;

import android.text.TextUtils;

import java8.util.function.Predicate;

/**
 * Matches pairs whose a_4 equals the given key exactly. A null or empty a_4 never matches, and a
 * null key never matches either.
 */
public final class PairKeyMatcher implements Predicate {
    public final String key;

    public PairKeyMatcher(String key) {
        this.key = key;
    }

    @Override
    public final boolean test(
            Object o) {
        e.h.l.b pair = (e.h.l.b) o;
        boolean matches = false;
        if (!TextUtils.isEmpty((CharSequence) pair.a_4)) {
            if (((String) pair.a_4).equals(this.key)) {
                matches = true;
            }
        }
        return matches;
    }
}
