/*
 * A shared, stateless consumer that passes each host it is given to onRefresh.
 */
package app.ui.screen;

import java8.util.function.Consumer;

/** Tells the host (a SectionCallback) that a stacked screen is showing again. */
public final class ResumeRefreshConsumer implements Consumer {
    public static final ResumeRefreshConsumer INSTANCE = new ResumeRefreshConsumer();

    /**
     * The argument must be a SectionCallback; anything else fails the cast.
     */
    @Override
    public final void accept(Object callback) {
        ((SectionCallback) callback).onRefresh();
    }
}
