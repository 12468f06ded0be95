/*
 * Extends a ContentPage response with an extra public assetInfo field, which its getter returns as
 * is.
 */
package app.main.api.listing;

import app.core.loader.response.ResponseData;
import app.model.ContentItem;
import app.model.ContentPage;

/**
 * The items of a playlist, with the playlist itself as assetInfo.
 */
public class ContentListing extends ResponseData<ContentPage> {

    public ContentItem assetInfo;

    public ContentItem getAssetInfo() {
        return assetInfo;
    }
}
