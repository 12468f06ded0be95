/*
 * Passes each response of a feed request straight to the fragment's handleLoadResult, so all
 * handling of the result lives in the fragment; the callback keeps only its two constructor
 * fields.
 */
package app.playback;

import app.core.api.ResponseCallback;
import app.network.DataResult;

/**
 * A page of the showcase feed arrived.
 */
public final class PageRequestCallback implements ResponseCallback {
    public final ShowcaseVideoFragment fragment;
    public final int pageIndex;

    public PageRequestCallback(ShowcaseVideoFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(DataResult result) {
        fragment.handleLoadResult(result);
    }
}
