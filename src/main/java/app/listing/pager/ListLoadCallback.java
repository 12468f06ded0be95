/*
 * Receives the featured slider's list response. It hides progress, pads the items so the pager can
 * wrap, passes them to the host and sets the overlay's visibility. It hides the overlay when the
 * list is empty or reading the data throws.
 */
package app.listing.pager;

import app.network.DataResult;
import app.core.api.ResponseCallback;
import app.network.response.ListResponse;
import app.model.ContentItem;

import com.codes.network.exception.DataRequestException;

import java.util.List;
import java8.util.Optional;

import timber.log.Timber;

public final class ListLoadCallback implements ResponseCallback {

    public final FeaturedSliderFragment host;

    public ListLoadCallback(FeaturedSliderFragment host) {
        this.host = host;
    }

    @Override
    public final void onResponse(final DataResult response) {
        try {
            host.hideProgress();
            ListResponse list = (ListResponse) response.getData();
            List items = list.getItems();
            final int itemCount = items.size();
            if (itemCount > 0) {
                Object testItem = Optional.ofNullable(null).orElse(null);
                if (testItem != null) items.add(0, (ContentItem) testItem);
                // Pad both ends with the opposite edge item so the pager can wrap around
                ContentItem first = (ContentItem) items.get(0);
                // Both edges are read before anything is inserted; e.g. [A, B, C] becomes [C, A,
                // B, C, A].
                ContentItem last = (ContentItem) items.get(items.size() - 1);
                items.add(0, last);
                items.add(first);

                host.setItems(((ListResponse) response.getData()).getItems());

                // The overlay is hidden when the host has no adapter or its adapter is empty after
                // setItems.
                host.setOverlayHidden(host.adapter == null || host.adapter.getCount() == 0);

                return;
            }

            // Hide overlay on error
            if (host.row != null) {
                Timber.w("list objects for '%s' is empty", host.row.getName());
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
        // Reached on an empty list or a DataRequestException, since the success path has already
        // returned.
        host.setOverlayHidden(true);
    }
}
