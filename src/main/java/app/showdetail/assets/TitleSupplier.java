package app.showdetail.assets;

import com.viva.kidsflix.R;

import app.model.ContentItem;
import app.main.model.types.AssetType;

import i.a.i0.o_2;

/**
 * Supplies a fallback option title from the asset type label
 */
public final class TitleSupplier implements o_2<String> {
    public final EpisodeBaseFragment owner;
    public final ContentItem asset;

    public TitleSupplier(EpisodeBaseFragment owner, ContentItem asset) {
        this.owner = owner;
        this.asset = asset;
    }

    @Override
    public final String get() {
        // R.string.more_info is the label id supplied for types without their own label.
        Integer assetTypeLabelId = AssetType.find(asset.getType())
                .f(AssetType::getLabelRes)
                .j(R.string.more_info);
        return owner.formatTitle(assetTypeLabelId);
    }
}
