package ads.fragment;

import app.core.player.presenter.AdRefresher;

import i.a.i0.d_2;

public final class ActionConsumer implements d_2 {
    public static final ActionConsumer INSTANCE = new ActionConsumer();

    /**
     * Calls refresh on the input, which must be an AdRefresher.
     */
    @Override
    public final void accept(Object obj) {
        ((AdRefresher) obj).refresh();
    }
}
