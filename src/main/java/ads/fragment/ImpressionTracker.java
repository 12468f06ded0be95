/*
 * Reports an impression for an ad presenter: it sends the "impression" tracking event first, then
 * calls onImpression.
 */
package ads.fragment;

import app.core.player.presenter.AdPresenter;

import java8.util.function.Consumer;

public final class ImpressionTracker implements Consumer {
    public static final ImpressionTracker INSTANCE = new ImpressionTracker();

    @Override
    public final void accept(Object o) {
        AdPresenter adPresenter = (AdPresenter) o;
        adPresenter.trackEvent("impression");
        adPresenter.onImpression();
    }
}
