/*
 * Passes only presenters whose getAdCount is above zero. The argument must be an AdPresenter or
 * the cast throws.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Predicate;

public final class AdLoadedFilter implements Predicate<Object> {
    public static final AdLoadedFilter INSTANCE = new AdLoadedFilter();

    @Override
    public boolean test(Object presenter) {
        return ((AdPresenter) presenter).getAdCount() > 0;
    }
}
