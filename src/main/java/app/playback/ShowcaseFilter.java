/*
 * Accepts only the exact string "showcase", case-sensitive; null fails.
 */
package app.playback;

import java8.util.function.Predicate;

public final class ShowcaseFilter implements Predicate {
    public static final ShowcaseFilter INSTANCE = new ShowcaseFilter();

    @Override
    public final boolean test(Object obj) {
        return "showcase".equals((String) obj);
    }
}
