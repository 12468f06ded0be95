/*
 * Calls release on each element it receives, which must be an AdStatus or the cast throws.
 */
package ads.fragment;

import app.core.player.presenter.AdStatus;

import java8.util.function.Consumer;

public final class ReleaseConsumer implements Consumer {
    public static final ReleaseConsumer INSTANCE = new ReleaseConsumer();

    @Override
    public final void accept(Object o) {
        ((AdStatus) o).release();
    }
}
