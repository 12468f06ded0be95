package app.filters;

import android.text.TextUtils;

import java8.util.function.Predicate;

/**
 * Keeps only pairs whose b field is neither null nor empty.
 */
public final class NonEmptySecondPredicate implements Predicate {
    public static final NonEmptySecondPredicate INSTANCE = new NonEmptySecondPredicate();

    @Override
    public final boolean test(
            Object o) {
        return !TextUtils.isEmpty((CharSequence) ((e.h.l.b) o).b);
    }
}
