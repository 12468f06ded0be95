package ads.fragment;

import app.core.player.presenter.AdStatus;

import i.a.i0.d_2;

/**
 * Stateless shared instance. The cast means only AdStatus values may be passed.
 */
public final class ReleaseConsumer implements d_2 {
    public static final ReleaseConsumer INSTANCE = new ReleaseConsumer();

    @Override
    public final void accept(Object o) {
        ((AdStatus) o).release();
    }
}
