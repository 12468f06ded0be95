package app.showdetail;

import app.main.model.ContentItem;

/**
 * Callback for when the displayed asset changes to another one.
 */
public interface AssetChangeListener {
    void onAssetChanged(ContentItem asset);
}
