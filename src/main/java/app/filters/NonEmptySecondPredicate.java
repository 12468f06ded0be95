package app.filters;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java8.util.function.Predicate;

/**
 * Keeps only pairs whose second is neither null nor empty.
 */
public final class NonEmptySecondPredicate implements Predicate {
    public static final NonEmptySecondPredicate INSTANCE = new NonEmptySecondPredicate();

    @Override
    public final boolean test(
            Object o) {
        return !TextUtils.isEmpty((CharSequence) ((Pair) o).second);
    }
}
