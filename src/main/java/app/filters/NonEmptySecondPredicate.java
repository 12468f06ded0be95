package app.filters;

import android.text.TextUtils;

import androidx.core.util.Pair;

import i.a.i0.n_2;

/**
 * Keeps only pairs whose second is neither null nor empty.
 */
public final class NonEmptySecondPredicate implements n_2 {
    public static final NonEmptySecondPredicate INSTANCE = new NonEmptySecondPredicate();

    @Override
    public final boolean test(
            Object o) {
        return !TextUtils.isEmpty((CharSequence) ((Pair) o).second);
    }
}
