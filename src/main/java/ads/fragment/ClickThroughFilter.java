/*
 * Tests an AdPresenter for a null click URL. Any non-null URL fails the test, and a
 * non-AdPresenter argument makes the cast throw.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Predicate;

/**
 * An ad with no click-through of its own.
 */
public final class ClickThroughFilter implements Predicate<Object> {
    public static final ClickThroughFilter INSTANCE = new ClickThroughFilter();

    @Override
    public boolean test(Object presenter) {
        return ((AdPresenter) presenter).getClickUrl() == null;
    }
}
