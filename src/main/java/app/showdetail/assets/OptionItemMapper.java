package app.showdetail.assets;

import app.model.ContentItem;

import java8.util.function.Function;
import i.a.s;

/**
 * Maps content item to option
 */
public final class OptionItemMapper implements Function<ContentItem, OptionItem> {
    public final EpisodeBaseFragment fragment;

    public OptionItemMapper(EpisodeBaseFragment fragment) { this.fragment = fragment; }

    @Override
    public final OptionItem apply(ContentItem asset) {
        // The fallback supplier is only called when the formatted title is null.
        final s<String> title = s.h(asset.getOptionTitle())
                .f(new OptionTitleMapper(fragment));
        TitleSupplier fallback = new TitleSupplier(fragment, asset);
        String value = title.a;
        return new OptionItem<>(value == null ? fallback.get() : value, asset);
    }
}
