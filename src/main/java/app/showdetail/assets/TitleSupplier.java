/*
 * Supplies the fallback option title for one asset, taken from its type's label.
 */
package app.showdetail.assets;

import com.viva.kidsflix.R;

import app.model.ContentItem;
import app.main.model.types.AssetType;

import java8.util.function.Supplier;

/**
 * Supplies a fallback option title from the asset type label
 */
public final class TitleSupplier implements Supplier<String> {
    public final EpisodeBaseFragment owner;
    public final ContentItem asset;

    public TitleSupplier(EpisodeBaseFragment owner, ContentItem asset) {
        this.owner = owner;
        this.asset = asset;
    }

    @Override
    public final String get() {
        // An unknown type falls back to the more_info string; the chosen id then goes through the
        // owner's formatTitle.
        Integer assetTypeLabelId = AssetType.find(asset.getType())
                .map(AssetType::getLabelRes)
                .orElse(R.string.more_info);
        return owner.formatTitle(assetTypeLabelId);
    }
}
