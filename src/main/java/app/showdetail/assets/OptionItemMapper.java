/*
 * Turns a content item into an option that keeps the item as its value. The title is the asset's
 * option title wrapped by OptionTitleMapper or, when that is null, the type-based text from
 * TitleSupplier.
 */
package app.showdetail.assets;

import app.model.ContentItem;

import java8.util.function.Function;
import java8.util.Optional;

/**
 * Maps content item to option
 */
public final class OptionItemMapper implements Function<ContentItem, OptionItem> {
    public final EpisodeBaseFragment fragment;

    public OptionItemMapper(EpisodeBaseFragment fragment) { this.fragment = fragment; }

    @Override
    public final OptionItem apply(ContentItem asset) {
        final Optional<String> title = Optional.ofNullable(asset.getOptionTitle())
                .map(new OptionTitleMapper(fragment));
        TitleSupplier fallback = new TitleSupplier(fragment, asset);
        String value = title.orElse(null);
        return new OptionItem<>(value == null ? fallback.get() : value, asset);
    }
}
