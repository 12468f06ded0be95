package app.filters;

import android.text.TextUtils;

import androidx.core.util.Pair;

import i.a.i0.n_2;

/**
 * Matches pairs whose first equals the given key exactly. A null or empty first never matches, and a
 * null key never matches either.
 */
public final class PairKeyMatcher implements n_2 {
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
