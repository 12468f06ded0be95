/*
 * Declares one callback that receives a content item when it changes.
 */
package app.showdetail;

import app.model.ContentItem;

public interface AssetChangeListener {
    void onAssetChanged(ContentItem asset);
}
