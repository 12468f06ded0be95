package app.filters;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java8.util.function.Predicate;

/**
 * Matches pairs whose first equals the given key exactly. A null or empty first never matches, and a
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
        Pair pair = (Pair) o;
        boolean matches = false;
        if (!TextUtils.isEmpty((CharSequence) pair.first)) {
            if (((String) pair.first).equals(this.key)) {
                matches = true;
            }
        }
        return matches;
    }
}
