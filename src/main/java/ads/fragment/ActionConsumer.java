/*
 * Stateless consumer, shared as INSTANCE, that casts each argument to AdRefresher and calls its
 * refresh method.
 */
package ads.fragment;

import app.core.player.presenter.AdRefresher;

import java8.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public static final ActionConsumer INSTANCE = new ActionConsumer();

    @Override
    public final void accept(Object obj) {
        ((AdRefresher) obj).refresh();
    }
}
