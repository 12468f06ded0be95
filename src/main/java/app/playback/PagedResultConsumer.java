/*
 * Runs the given NetworkClient request with the fragment's activity and a PageRequestCallback for
 * the stored page index; requireActivity throws IllegalStateException once the fragment is
 * detached.
 */
package app.playback;

import app.network.NetworkClient;

import java8.util.function.Consumer;

public final class PagedResultConsumer implements Consumer {
    public final ShowcaseVideoFragment fragment;
    public final int pageIndex;

    @Override
    public final void accept(Object obj) {
        ((NetworkClient) obj).execute(fragment.requireActivity(), new PageRequestCallback(fragment, pageIndex));
    }

    public PagedResultConsumer(ShowcaseVideoFragment showcaseVideoFragment, int pageIndex) {
        this.fragment = showcaseVideoFragment;
        this.pageIndex = pageIndex;
    }
}
