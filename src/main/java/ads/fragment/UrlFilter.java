/*
 * Passes strings that are neither null nor empty. The argument must be a String or null.
 */
package ads.fragment;

import android.text.TextUtils;

import java8.util.function.Predicate;

public final class UrlFilter implements Predicate<Object> {
    public static final UrlFilter INSTANCE = new UrlFilter();

    @Override
    public boolean test(Object url) {
        return !TextUtils.isEmpty((String) url);
    }
}
