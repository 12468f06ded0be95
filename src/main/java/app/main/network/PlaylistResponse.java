/*
 * Adds a success flag to ContentListing. isEmpty treats a null item list the same as an empty one.
 */
package app.main.network;

import app.main.api.listing.ContentListing;

/**
 * A playlist after a change: its remaining items, with the playlist itself as assetInfo.
 */
public class PlaylistResponse extends ContentListing {

    public boolean success;

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public boolean isSuccessful() {
        return success;
    }
}
